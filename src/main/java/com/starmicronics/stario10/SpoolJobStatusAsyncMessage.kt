/*
 * Keeps a spool job id and returns InternalLogger.message(jobId) as log text.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class SpoolJobStatusAsyncMessage(
    private val jobId: Int,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(jobId)
}
