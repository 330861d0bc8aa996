/*
 * Sets up process-wide state when the app starts. It records the singleton, makes sure a default
 * Firebase app exists and works out the current process name. It then launches a cleanup task in
 * every process, and a startup task only in processes whose name lacks ":native", on one IO
 * coroutine scope. Third-party services start only once the data_consent_given flag in SocksPrefs
 * is true. In that case initServices configures analytics and messaging, loads remote-config
 * defaults from the bundled XML, starts a fetch and realtime updates, runs the startup runner and
 * installs a default network authenticator.
 */
package com.quadarel.bs

import adapter.ConfigCallable
import adapter.DiscardResultContinuation

import android.app.Application
import android.content.Context
import android.content.res.XmlResourceParser

import app.vpn.ApplicationCleanupTask
import app.vpn.ApplicationStartupTask
import app.vpn.DomainSyncTaskListener
import app.vpn.DomainUpdateHolder
import app.vpn.ServerHelpers
import app.vpn.Socks5Authenticator
import app.vpn.SupabaseManager

import callbacks.StartupCallback

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import config.TaskFailureLogger

import executors.DirectExecutor

import fetch.ConfigBundle
import fetch.FetchContinuation
import fetch.FetchHandler

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import remoteconfig.FetchSettings

import startup.StartupRunner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.io.IOException

class GFVPNApplication : Application() {

    /**
     * SupervisorJob keeps a failing child, such as the cleanup task, from cancelling the other
     * launched coroutines, and all of them run on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ApplicationCleanupTask and ApplicationStartupTask are suspend lambdas written in Java.
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onCreate() {
        super.onCreate()
        // instance is assigned first, so it is already non-null when the coroutines launched below
        // start.
        instance = this
        // What the FirebaseInitProvider of the merged library manifests does before onCreate; this
        // app's manifest does not carry it.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        // Application.getProcessName exists from API 28. Older versions look the pid up among the
        // running processes and fall back to packageName when no entry matches.
        val processName = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            val am = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            am.runningAppProcesses.find { it.pid == pid }?.processName ?: packageName
        }
        // Cleanup is launched in every process, including one whose name contains ":native", and
        // it is given that name.
        scope.launch(block = ApplicationCleanupTask(processName, this, null) as suspend CoroutineScope.() -> Unit)
        // Only processes like "app" continue past this check, and not "app:native".
        if (!processName.contains(":native")) {
            scope.launch(block = ApplicationStartupTask(this, null) as suspend CoroutineScope.() -> Unit)
            val socksPrefs = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
            // An unset data_consent_given becomes true once intro_shown is true. commit writes the
            // change before returning.
            if (!socksPrefs.getBoolean("data_consent_given", false) && socksPrefs.getBoolean("intro_shown", false)) {
                socksPrefs.edit().putBoolean("data_consent_given", true).commit()
            }
            // With neither flag set, no services are configured on this launch. initServices then
            // runs on a later start, after IntroActivity has set intro_shown.
            if (socksPrefs.getBoolean("data_consent_given", false)) {
                initServices()
            }
        }
    }

    /**
     * Steps run in a fixed order: analytics and messaging, the prefs handed to ServerHelpers,
     * remote-config settings and defaults, the initial fetch, the realtime listener, the startup
     * runner and the authenticator. Exceptions in the analytics and startup-runner blocks are
     * swallowed, so later steps still run.
     */
    fun initServices() {
        try {
            val analytics = FirebaseAnalytics.getInstance(this)
            analytics.setAnalyticsCollectionEnabled(true)
            analytics.setConsent(
                mapOf(Pair(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED))
            )
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        } catch (ignored: Exception) {
        }
        val prefs = getSharedPreferences("DomainConfigPrefs", Context.MODE_PRIVATE)
        // ServerHelpers receives the DomainConfigPrefs instance before the fetch and realtime
        // listeners below are created.
        ServerHelpers.prefs = prefs
        val rc = FirebaseRemoteConfig.getInstance()
        val config = FetchSettings()
        // The minimum interval between fetches is 3600 seconds. Tasks.call runs ConfigCallable
        // with these settings on rc.executor.
        config.minimumFetchIntervalSeconds = 3600L
        Tasks.call(rc.executor, ConfigCallable(rc, 1, config))
        val context = rc.context
        // Collects the <entry><key/><value/></entry> pairs of the defaults XML
        val extracted = HashMap<String, String>()
        var parser: XmlResourceParser? = null
        try {
            val resources = context.resources
            if (resources != null) {
                parser = resources.getXml(R.xml.remote_config_defaults)
                // Each event is handled by type. A START_TAG remembers its name, and TEXT inside
                // key or value stores that text. The END_TAG of entry stores the pair when both
                // parts are present and then clears them. For example,
                // <entry><key>a</key><value>b</value></entry> maps a to b, while an entry with no
                // value adds nothing.
                var eventType = parser.eventType
                var currentTag: String? = null
                var currentKey: String? = null
                var currentValue: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> currentTag = parser.name
                        XmlPullParser.TEXT -> {
                            if (currentTag != null) {
                                when (currentTag) {
                                    "key" -> currentKey = parser.text
                                    "value" -> currentValue = parser.text
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                if (currentKey != null && currentValue != null) {
                                    // A later entry with the same key overwrites the earlier one.
                                    extracted[currentKey] = currentValue
                                }
                                currentKey = null
                                currentValue = null
                            }
                            // Clearing the tag on every end tag means whitespace text after </key>
                            // is ignored instead of overwriting the key.
                            currentTag = null
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (ignored: XmlPullParserException) {
        } catch (ignored: IOException) {
        } finally {
            // Parse and IO errors are ignored, so extracted keeps the pairs read up to the
            // failure. The parser is closed in every case.
            parser?.close()
        }
        // If the map cannot become JSON, an already completed task with a null result keeps defaultsTask
        // usable for the listener below.
        val defaultsTask = try {
            val settingsToUpdate = ConfigBundle.newBuilder()
            settingsToUpdate.values = JSONObject(extracted as Map<*, *>)
            val defaultsToApply = settingsToUpdate.build()
            rc.defaultsCache.put(defaultsToApply).onSuccessTask(DirectExecutor.INSTANCE, DiscardResultContinuation(5))
        } catch (ignored: org.json.JSONException) {
            Tasks.forResult<Void>(null)
        }
        defaultsTask.addOnCompleteListener(TaskFailureLogger(13))
        val fetchHandler = rc.fetchHandler
        // A stored interval takes precedence, and FetchHandler.defaultMinimumFetchInterval is used
        // only when the key has never been written.
        val minimumFetchInterval = fetchHandler.metadata.prefs.getLong("minimum_fetch_interval_in_seconds", FetchHandler.defaultMinimumFetchInterval)
        // The headers are copied into a new map, so adding the fetch-type header leaves
        // fetchHandler.customHeaders unchanged.
        val fetchHeaders = HashMap(fetchHandler.customHeaders)
        fetchHeaders["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        // The chain reads the cache and then runs FetchContinuation on the handler's executor.
        // Each onSuccessTask step runs only if the stage before it succeeded, while the final
        // complete listener runs on success or failure.
        fetchHandler.cache.get()
            .continueWith(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval, fetchHeaders))
            .onSuccessTask(DirectExecutor.INSTANCE, DiscardResultContinuation(6))
            .onSuccessTask(rc.executor, DomainSyncTaskListener(rc, 3))
            .addOnCompleteListener(DomainSyncTaskListener(rc, 0))
        val remoteListener = DomainUpdateHolder(0, rc)
        val realtimeHandler = rc.realtimeHandler
        // Adding the listener and calling beginRealtime happen under the handler's lock, as one
        // step with respect to other code synchronizing on realtimeHandler.
        synchronized(realtimeHandler) {
            realtimeHandler.listeners.add(remoteListener)
            return@synchronized realtimeHandler.beginRealtime()
        }
        try {
            // A failure while starting the runner is swallowed, so the authenticator setup below
            // still happens.
            StartupRunner(this).run(callback = StartupCallback(5))
        } catch (ignored: Exception) {
        }
        // The default authenticator is installed only once per process
        if (!SupabaseManager.isReady) {
            SupabaseManager.isReady = true
            java.net.Authenticator.setDefault(Socks5Authenticator())
        }
        // Unlike the authenticator, scheduleRefresh is called on every run of initServices.
        SupabaseManager.scheduleRefresh()
    }

    companion object {
        /**
         * Holds the Application instance of this process and stays null until onCreate runs.
         */
        @JvmField
        var instance: GFVPNApplication? = null
    }
}
