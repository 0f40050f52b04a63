// Stands in for the StarIO10 SDK's printer style enums (Alignment, AmbiguousCharacterWidthType, CharacterEncodingType, CjkCharacterType, FontType, InternationalCharacterType).
package com.starmicronics.stario10.starxpandcommand.printer

enum class Alignment { Left, Center, Right }

enum class AmbiguousCharacterWidthType { Single, Double }

enum class CharacterEncodingType { Japanese, SimplifiedChinese, TraditionalChinese, Korean, CodePage }

enum class CjkCharacterType { Japanese, SimplifiedChinese, TraditionalChinese, Korean }

enum class FontType { A, B }

enum class InternationalCharacterType { Usa, France, Germany, Uk, Denmark, Sweden, Italy, Spain, Japan, Norway }
