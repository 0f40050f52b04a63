// Stands in for the StarIO10 SDK's printer ImageParameter (the bitmap and its print width in dots).
package com.starmicronics.stario10.starxpandcommand.printer

import android.graphics.Bitmap

class ImageParameter(val source: Bitmap, val width: Int)
