package com.dorlatix.silom_pos.tiger.model

enum class PrinterMode {
    ESC, TSC
}
