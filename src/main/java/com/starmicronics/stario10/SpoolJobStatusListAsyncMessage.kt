/*
 * Stores one job id and yields InternalLogger.message(jobId) each time it is invoked.
 */
package com.starmicronics.stario10

import com.starmicronics.stario10.internal.log.InternalLogger

internal class SpoolJobStatusListAsyncMessage(
    private val jobId: Int,
) : () -> String {
    override fun invoke(): String = InternalLogger.message(jobId)
}
