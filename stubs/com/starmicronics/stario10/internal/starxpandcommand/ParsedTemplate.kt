/*
 * Stand-in for the StarIO10 SDK's parsed template: the command with the field data filled in, and
 * the first replacing specifier that had no field data (index -1 when none).
 */
package com.starmicronics.stario10.internal.starxpandcommand

class ParsedTemplate(val command: String, val fieldIndex: Int, val fieldName: String, val fieldValue: String)
