package startup

import android.app.Application
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import callbacks.StartupCallback

/**
 * Runs the app's androidx.startup initializers from GFVPNApplication.initServices (after consent,
 * main process only). The library manifests, whose InitializationProvider would run them at
 * process start, are not part of this app's manifest; the one the app needs is WorkManager's
 * (PreExpiryReminderWorker). A component already set up is not set up again.
 */
class StartupRunner(private val application: Application) {

    /** Initializes [component] (and its dependencies) and hands the result, or the failure, to [callback]. */
    fun run(
        component: Class<out Initializer<*>> = WorkManagerInitializer::class.java,
        callback: (Any?) -> Unit = StartupCallback(0),
    ) {
        val result: Any? = try {
            if (component == WorkManagerInitializer::class.java && WorkManager.isInitialized()) {
                WorkManager.getInstance(application)
            } else {
                @Suppress("UNCHECKED_CAST")
                AppInitializer.getInstance(application).initializeComponent(component as Class<out Initializer<Any>>)
            }
        } catch (e: Exception) {
            e
        }
        callback(result)
    }

    companion object {
        /** run with Kotlin's default-argument mask: bit 0 = default component; no callback = the default one. */
        @JvmStatic
        fun run(runner: StartupRunner, component: Class<out Initializer<*>>?, callback: StartupCallback?, mask: Int) {
            runner.run(
                if (mask and 1 != 0 || component == null) WorkManagerInitializer::class.java else component,
                callback ?: StartupCallback(0),
            )
        }
    }
}
