/*
 * Runs as the application class: once the base context is attached it passes itself to
 * AppContextInstaller.install, and in onCreate it deletes an oversized Flutter preferences file
 * and its backup before running the inherited startup.
 */
package com.dorlatix.silom_pos

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import java.io.File
import unnamed.AppContextInstaller

open class MyMultiDexApplication : MultiDexApplication() {
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // super.attachBaseContext runs first, so the application already has its base context when
        // it is handed to the installer.
        AppContextInstaller.install(this)
    }
    final override fun onCreate() {
        val prefsFile = File(applicationInfo.dataDir, "shared_prefs/FlutterSharedPreferences.xml")
        // Drop a preferences file larger than 2 MiB (and its backup) before Flutter loads it
        if (prefsFile.exists() && prefsFile.length() > 2097152L) {
            val originalSize = prefsFile.length()
            // The backup is the same file name with ".bak" appended, in the same directory; its
            // delete result is ignored.
            val backupFile = File(prefsFile.parentFile, "${prefsFile.name}.bak")
            val deleted = prefsFile.delete()
            backupFile.delete()
            Log.w(
                "MyMultiDexApplication",
                "Removed oversized Flutter SharedPreferences file (${originalSize} bytes, deleted=$deleted).",
            )
        }
        // Called only after the size check, so the inherited startup never sees the oversized
        // files.
        super.onCreate()
    }
}
