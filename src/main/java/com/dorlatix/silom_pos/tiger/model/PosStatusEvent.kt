package com.dorlatix.silom_pos.tiger.model

data class PosStatusEvent(
    val type: String,        // e.g. scale
    val status: String       // disconnected | connected
)
