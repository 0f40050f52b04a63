/*
 * Passes logger setup, messages and a header to a native library. Whichever of the three public
 * methods runs first loads the StarLogger library, and a flag records this so later calls skip the
 * load.
 */
package com.starmicronics.starlogger

object StarLogger {

    private var libraryLoaded: Boolean = false

    fun initialize(directoryPath: String) {
        if (!libraryLoaded) {
            System.loadLibrary("StarLogger")
            libraryLoaded = true
        }
        initFromJni(directoryPath)
    }

    fun log(message: String) {
        if (!libraryLoaded) {
            System.loadLibrary("StarLogger")
            libraryLoaded = true
        }
        logFromJni(message)
    }

    fun setHeader(header: String) {
        if (!libraryLoaded) {
            System.loadLibrary("StarLogger")
            libraryLoaded = true
        }
        setHeaderFromJni(header)
    }

    /**
     * Bound to the native library when called, so each public method makes sure the library is
     * loaded first.
     */
    private external fun initFromJni(directoryPath: String)

    private external fun logFromJni(message: String)

    private external fun setHeaderFromJni(header: String)

}
