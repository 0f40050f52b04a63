/*
 * Keeps the application context from the moment the application attaches its base context, for
 * the app's code that needs one outside an activity (the store behind the controllers).
 */
package unnamed

import android.app.Application
import android.content.Context

object AppContextInstaller {
    lateinit var context: Context
        private set

    @JvmStatic
    fun install(application: Application) {
        context = application
    }
}
