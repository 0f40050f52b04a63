package com.dorlatix.silom_pos.tiger.model

data class PosPrinterStatusEvent(
    val connected: Boolean,
    val ready: Boolean,
    val noPaper: Boolean,
    val lidOpen:Boolean,
    val overHeat:Boolean
)
