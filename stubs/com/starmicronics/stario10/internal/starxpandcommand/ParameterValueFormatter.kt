// Stands in for the StarIO10 SDK's ParameterValueFormatter: the form a value takes in a StarXpandCommand.
package com.starmicronics.stario10.internal.starxpandcommand

object ParameterValueFormatter {
    /** An enum becomes its name with the first letter lower-cased (Channel.No1 -> "no1"). */
    fun format(value: Enum<*>): String = value.name.replaceFirstChar { it.lowercaseChar() }

    /** Text is carried as given. */
    fun format(value: String): String = value
}
