// Stands in for the StarIO10 SDK's MagnificationParameter (character width and height multipliers).
package com.starmicronics.stario10.starxpandcommand

class MagnificationParameter(val width: Int, val height: Int)
