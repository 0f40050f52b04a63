// Stands in for the StarIO10 SDK's customer display parameters (CharacterEncodingType, Contrast, CursorState, ImageParameter, InternationalCharacterType, PositionParameter).
package com.starmicronics.stario10.starxpandcommand.display

import android.graphics.Bitmap

enum class CharacterEncodingType { Japanese, SimplifiedChinese, TraditionalChinese, Korean, CodePage437 }

enum class Contrast { Minus3, Minus2, Minus1, Default, Plus1, Plus2, Plus3 }

enum class CursorState { On, Blink, Off }

enum class InternationalCharacterType { Usa, France, Germany, Uk, Japan }

/** Threshold (0-255 luminance) is used only when effectDiffusion is false. */
class ImageParameter(val image: Bitmap, val effectDiffusion: Boolean = true, val threshold: Int = 128)

class PositionParameter(val x: Int, val y: Int)
