// Stands in for the StarIO10 SDK's page-mode parameters (PageModeParameter, PageModeAreaParameter, PageModeImageParameter, PageModePrintDirection, PageModeRectangleParameter, PageModeRuledLineParameter).
package com.starmicronics.stario10.starxpandcommand.printer

import android.graphics.Bitmap

enum class PageModePrintDirection { TopToBottom, BottomToTop, LeftToRight, RightToLeft }

/** The direction the page starts with. */
class PageModeParameter(val printDirection: PageModePrintDirection)

/** Page area in millimetres. */
class PageModeAreaParameter(val width: Double, val height: Double)

class PageModeImageParameter(val source: Bitmap, val x: Double, val y: Double, val width: Int)

class PageModeRectangleParameter(val x: Double, val y: Double, val width: Double, val height: Double)

class PageModeRuledLineParameter(val xStart: Double, val yStart: Double, val xEnd: Double, val yEnd: Double)
