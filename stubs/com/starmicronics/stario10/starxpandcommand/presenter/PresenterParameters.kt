// Stands in for the StarIO10 SDK's presenter LedAutomaticBlinkParameter, LedType and ModeParameter.
package com.starmicronics.stario10.starxpandcommand.presenter

enum class LedType { Holding, Error, Idle }

/** Times in milliseconds. */
class LedAutomaticBlinkParameter(val type: LedType, val onTime: Int, val offTime: Int)

/** holdTime in milliseconds. */
class ModeParameter(val loop: Boolean, val hold: Boolean, val retract: Boolean, val holdTime: Int)
