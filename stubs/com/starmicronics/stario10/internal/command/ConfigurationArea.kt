/* Stand-in for the StarIO10 SDK's Star Configuration areas. */
package com.starmicronics.stario10.internal.command

enum class ConfigurationArea { Factory, User }
