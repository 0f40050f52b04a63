// Stands in for the StarIO10 SDK's printer TextParameter (an optional fixed text width in characters).
package com.starmicronics.stario10.starxpandcommand.printer

class TextParameter {
    var width: Int? = null
        private set

    fun setWidth(width: Int): TextParameter {
        this.width = width
        return this
    }
}
