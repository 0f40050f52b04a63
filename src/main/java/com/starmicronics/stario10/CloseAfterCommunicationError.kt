/*
 * Suspends until the printer's closeAsync finishes, swallowing any Exception so callers continue
 * regardless.
 */
package com.starmicronics.stario10

// Close printer for after communication error.
internal suspend fun closeAfterCommunicationError(printer: StarPrinter) {
    try {
        printer.closeAsync().await()
    } catch (e: Exception) {
        // Disregard error
    }
}
