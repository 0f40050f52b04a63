// Stands in for the StarIO10 SDK's printer BaseMagnificationParameter and RuledLineParameter.
package com.starmicronics.stario10.starxpandcommand.printer

/** Base multiplier applied to characters. */
class BaseMagnificationParameter(val character: Int)

/** A horizontal ruled line, width in millimetres. */
class RuledLineParameter(val width: Double)
