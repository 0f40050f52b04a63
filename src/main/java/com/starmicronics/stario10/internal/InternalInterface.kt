/*
 * Exposes a companion function that passes a string on to StarIO10Logger.addStringToHeader.
 */
package com.starmicronics.stario10.internal

import com.starmicronics.stario10.StarIO10Logger

class InternalInterface {
    companion object {
        fun addStringToLogHeader(header: String) {
            StarIO10Logger.addStringToHeader(header)
        }
    }
}
