package callbacks

import android.util.Log

/**
 * Completion callback of startup.StartupRunner: receives the initialized component or the
 * exception. Startup failures must not stop the app, so a failure is only logged (kind names the
 * caller: 5 is GFVPNApplication.initServices).
 */
class StartupCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result is Throwable) Log.w("StartupRunner", "startup step $kind failed", result)
    }
}
