/*
 * Opens one LAN raw port as one of several concurrent attempts sharing lock-guarded lists of
 * ports, jobs and errors. Success appends the port and cancels every job where a32.a(job, ownJob)
 * is false; a StarIO10Exception is recorded; other exceptions are dropped.
 */
package com.starmicronics.stario10

import android.content.Context
import com.starmicronics.stario10.internal.InternalOpenPort
import com.starmicronics.stario10.internal.rawport.RawPort
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import unnamed.a32
import unnamed.rc0
import unnamed.v52
import unnamed.x52

internal fun openRawPortParallelTask(
    address: String,
    port: Int,
    context: Context,
    rawPortLock: ReentrantLock,
    rawPorts: ArrayList<RawPort>,
    jobLock: ReentrantLock,
    jobs: ArrayList<v52>,
    errorLock: ReentrantLock,
    errors: ArrayList<StarIO10Exception>,
    ownJob: rc0,
) {
    try {
        val rawPort = InternalOpenPort.openPort(
            interfaceType = InterfaceType.Lan,
            address = address,
            portNumber = port,
            context = context,
        )

        // Each shared list is touched only under its own lock, because sibling attempts write them
        // concurrently.
        rawPortLock.withLock {
            rawPorts.add(rawPort)
        }

        // Cancel the other parallel attempts once this one has opened.
        jobLock.withLock {
            jobs.forEach { job ->
                if (!a32.a(job, ownJob)) {
                    job.cancel(null)
                }
            }
        }
    } catch (e: StarIO10Exception) {
        errorLock.withLock {
            errors.add(e)
        }
    } catch (e: Exception) {
        // Disregard error
    } finally {
        // Runs after success or failure alike, holding jobLock like the cancel loop.
        jobLock.withLock {
            (ownJob as x52).S()
        }
    }
}
