// Stands in for the StarIO10 SDK's bezel LedAutomaticBlinkParameter and LedType.
package com.starmicronics.stario10.starxpandcommand.bezel

enum class LedType { Holding, Error, Idle }

/** Times in milliseconds. */
class LedAutomaticBlinkParameter(val type: LedType, val onTime: Int, val offTime: Int)
