package com.dorlatix.silom_pos.tiger.model

data class ScaleEvent(
    val connected: Boolean,
    val weight: Double,
    val stable: Boolean,
    val tare: Double
)
