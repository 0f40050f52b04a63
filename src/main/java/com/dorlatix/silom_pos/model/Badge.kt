/*
 * Holds a badge count under a key that must be set before reading.
 */
package com.dorlatix.silom_pos.model

class Badge {
    lateinit var key: String
    var badgeCount: Int? = null
}
