/*
 * Stand-in for the StarIO10 SDK's template field binder. The parser hands it the replacing
 * specifier that the field data cannot fill, and that field cannot be printed.
 */
package com.starmicronics.stario10.internal

import com.starmicronics.stario10.StarIO10ArgumentException

object TemplateFieldBinder {
    fun bind(fieldIndex: Int, fieldName: String, fieldValue: String) {
        throw StarIO10ArgumentException("${StarIO10ErrorMessage.TemplatePrintInvalidJsonFormat.message} No field data for \"$fieldName\" (specifier $fieldIndex).")
    }
}
