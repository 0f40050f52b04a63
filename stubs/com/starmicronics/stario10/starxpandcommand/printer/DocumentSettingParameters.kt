// Stands in for the StarIO10 SDK's BlackMarkParameter, BlackMarkPosition, HoldPrintParameter and LabelParameter.
package com.starmicronics.stario10.starxpandcommand.printer

enum class BlackMarkPosition { Front, Back }

class BlackMarkParameter(val enable: Boolean, val position: BlackMarkPosition)

class HoldPrintParameter(val enable: Boolean)

class LabelParameter(val enable: Boolean)
