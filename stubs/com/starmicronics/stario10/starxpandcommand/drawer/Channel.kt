// Stands in for the StarIO10 SDK's drawer Channel.
package com.starmicronics.stario10.starxpandcommand.drawer

enum class Channel { No1, No2 }
