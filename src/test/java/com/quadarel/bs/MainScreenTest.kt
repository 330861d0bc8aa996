/*
 * Runs MainActivity under Robolectric through tab switching, push-action intents, account status,
 * referral claims, restored connection state, service broadcasts, push notifications and the
 * pre-expiry reminder worker. setUp writes first-run flags and clears the session cache. launch()
 * builds the screen and keeps its ActivityController, which later newIntent calls go through.
 * Tests that need the backend call startBackend and register before launch, then poll background
 * work with waitUntil. tearDown waits until the auth state is anything but Ready, stops any
 * server, cancels the shared refresh timer, clears the active account and resets the locale,
 * because each of these outlives a single test.
 */
package com.quadarel.bs

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.vpn.ConnectionState
import app.vpn.SessionManager
import app.vpn.SupabaseManager
import app.vpn.VpnErrorType
import app.vpn.VpnPreferences
import app.vpn.VpnStatusInfo
import backend.SupabaseStandIn
import com.google.firebase.messaging.RemoteMessage
import io.github.jan.supabase.postgrest.postgrest
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.util.Locale
import app.vpn.AuthState
import app.vpn.CountryCodeResolver
import testing.useBackend
import testing.waitUntil

/** The main screen: tabs, push actions, account status, referral claim, restored state, push and reminder. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A getter, so every read returns the Robolectric application of the test that is running at
     * that moment.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE; the tests read the consent, intro, Enable and grace-date keys from
     * this file.
     */
    private val socks get() = app.getSharedPreferences("SocksPrefs", 0)
    /**
     * Null until startBackend runs, so tearDown stops a server only in tests that started one.
     */
    private var server: SupabaseStandIn? = null

    @Before
    fun setUp() {
        // Each test starts past the first-run prompts. commit() writes synchronously, so the flags
        // are stored before launch reads them.
        socks.edit().putBoolean("data_consent_given", true).putBoolean("intro_shown", true)
            .putBoolean("SplitTunnelSuggestionShown", true).commit()
        // This flag is used by its key as it stands, so a launch does not stop on that screen.
        app.getSharedPreferences("mod_prefs", 0).edit().putBoolean("cyberportal_splash_shown_v3", true).commit()
        // Each test's account status then comes only from what that test sets up or registers.
        SessionManager.clearCache()
        // A companion field, so it is set before every launch rather than relying on a value left
        // by another test.
        MainActivity.sessionStarted = true
    }

    @After
    fun tearDown() {
        // Backend attempts started here must end here: the backend state is process-wide.
        waitUntil("the backend attempts to end") { SupabaseManager.authStateFlow.value != AuthState.Ready }
        // Runs main-looper tasks posted up to one second ahead, so callbacks from the ended
        // attempts drain before the server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server?.stop()
        // refreshTimer is static. Cancelling and nulling it keeps a countdown from one test from
        // firing in the next, and lets assertNull checks start from null.
        SessionManager.refreshTimer?.cancel()
        SessionManager.refreshTimer = null
        // Clears the account that a restored or broadcast connection set, so activeAccountId
        // assertions start from null.
        SupabaseManager.updateActiveAccount(null, null, null)
        // Undoes the German and French defaults that the topic test sets.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun opensOnTheVpnTabAndSwitchesToSettings() {
        val main = launch()
        // Fragments are looked up by tag. Switching tabs hides the VPN fragment instead of
        // removing it, so the same instance is checked before and after the switch.
        val vpn = main.supportFragmentManager.findFragmentByTag("VPN_FRAGMENT")!!
        assertEquals(R.id.nav_vpn, main.binding.bottomNavigation.selectedItemId)
        assertTrue(vpn.isVisible)
        main.findViewById<android.view.View>(R.id.nav_settings).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("SETTINGS_FRAGMENT")!!.isVisible)
        assertTrue(vpn.isHidden)
    }

    @Test
    fun pushActionIntentsDoWhatTheySay() {
        // The launch intent carries show_dialog extras, so the dialog is already open once
        // launch() returns.
        val main = launch(Intent().putExtra("action", "show_dialog").putExtra("dialog_title", "News")
            .putExtra("dialog_message", "Servers added").putExtra("dialog_url", "https://example.org/n"))
        // Takes alternating key and value strings, so it needs an even count. Each intent goes
        // through the stored controller to the running screen's onNewIntent, and the looper is
        // drained so the action takes effect before the assertions.
        fun push(vararg extras: String) {
            val intent = Intent(app, MainActivity::class.java)
            for (i in extras.indices step 2) intent.putExtra(extras[i], extras[i + 1])
            controller.newIntent(intent)
            idle()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Servers added", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("News", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The neutral button opens the dialog's URL, which shows up as the next started activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("https://example.org/n", shadowOf(main).nextStartedActivity.dataString)

        push("action", "open_settings")
        assertEquals(R.id.nav_settings, main.binding.bottomNavigation.selectedItemId)
        push("action", "open_vpn")
        assertEquals(R.id.nav_vpn, main.binding.bottomNavigation.selectedItemId)
        push("action", "open_url", "url", "https://example.org/a")
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/a", view.dataString)
        push("action", "open_playstore")
        // The store action builds a market URI from the app's package name.
        assertEquals("market://details?id=com.quadarel.bs", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun signedInAccountShowsItsDaysLeft() {
        startBackend()
        register()
        val main = launch()
        // A freshly registered account starts as a valid trial; the text below shows three days
        // left.
        waitUntil("the account status") { status(main)?.state == VpnErrorType.TRIAL_VALID }
        assertEquals("Expires in 3 days", status(main)!!.text)
        // A valid trial starts no countdown, unlike the unsubscribed connection in
        // aConnectedVpnWithoutSubscriptionGetsFifteenMinutesThenItsGraceDay.
        assertNull(SessionManager.refreshTimer)
    }

    @Test
    fun pushTopicsFollowCountryLanguageAndAccountState() {
        val topics = app.getSharedPreferences("fcm_topics", 0)
        val cache = app.getSharedPreferences("session_cache", 0)
        // Country DE, locale German, expiry nine days ahead and is_account true give country_de,
        // lang_de, de_de and user_registered_active.
        CountryCodeResolver.getInstance().cacheCountry(app, "DE")
        Locale.setDefault(Locale.GERMANY)
        cache.edit().putString("expiry_date", ZonedDateTime.now().plusDays(9).toString()).putBoolean("is_account", true).commit()
        sync()
        val first = topics.getStringSet("topics", null)!!
        assertTrue(first.containsAll(listOf("all_users", "country_de", "lang_de", "de_de", "user_registered_active")))

        // Switching to FR, a French locale, an expiry one day past and a trial account must give
        // the French and trial topics.
        CountryCodeResolver.getInstance().cacheCountry(app, "FR")
        Locale.setDefault(Locale.FRANCE)
        cache.edit().putString("expiry_date", ZonedDateTime.now().minusDays(1).toString()).putBoolean("is_account", false).commit()
        sync()
        val second = topics.getStringSet("topics", null)!!
        assertTrue(second.containsAll(listOf("country_fr", "lang_fr", "fr_fr", "user_trial", "user_trial_expired")))
        // No German, registered or active topic is left, so the sync replaces the stored set
        // instead of adding to it.
        assertTrue(second.none { it == "country_de" || it == "user_registered" || it.endsWith("_active") })
    }

    @Test
    fun expiredAccountOnItsGraceDayGetsTheExpiredDialogAndIsDisconnected() {
        // The backend cannot be reached here; the persisted status says expired yesterday.
        app.getSharedPreferences("session_cache", 0).edit()
            .putString("expiry_date", ZonedDateTime.now().minusDays(1).toString()).putBoolean("is_account", true).commit()
        // Storing today's date as LatestGracePeriodDate makes today the grace day named in the
        // test.
        socks.edit().putString("LatestGracePeriodDate", LocalDate.now().toString()).commit()
        // A fresh timestamp makes the state file restore as connected, so there is a connection
        // for the expired status to cut.
        writeVpnState(System.currentTimeMillis())
        // The restored connection is checked at once (the VPN tab's onResume starts the status check).
        val main = launch()
        waitUntil("the expired dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.sub_expired_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(VpnErrorType.BALANCE_EXPIRED, status(main)!!.state)
        assertFalse(socks.getBoolean("Enable", true))
        assertEquals(ConnectionState.DISCONNECTED, main.vpnStateViewModel.connectionState.value)
        // The disconnect reaches the VPN service as a started-service intent with the DISCONNECT
        // action.
        assertEquals("com.quadarel.bs.DISCONNECT", shadowOf(app).nextStartedService.action)
    }

    @Test
    fun aConnectedVpnWithoutSubscriptionGetsFifteenMinutesThenItsGraceDay() {
        // Granted so the notification can be posted and then read back by its id.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        startBackend()
        val main = launch()
        // The service reports the connection; nobody is signed in, so there is no subscription.
        app.sendBroadcast(Intent("com.quadarel.bs.VPN_STATUS_CHANGED").setPackage(app.packageName)
            .putExtra("com.quadarel.bs.STATUS_MESSAGE", app.getString(R.string.grpc_cl_text14)))
        // The refresh timer becomes non-null when the no-subscription countdown starts.
        waitUntil("the countdown") { SessionManager.refreshTimer != null }
        val inactive = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.sub_inactive_title), inactive.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
        assertTrue(socks.getBoolean("Enable", false))

        // Moves the main-looper clock forward fifteen minutes, firing the countdown's delayed
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        waitUntil("the grace day") { !socks.getBoolean("Enable", true) }
        // When the countdown ends, today is recorded as the grace day, Enable is cleared, and the
        // timer is dropped.
        assertEquals(LocalDate.now().toString(), socks.getString("LatestGracePeriodDate", null))
        assertNull(SessionManager.refreshTimer)
        val expired = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.sub_expired_msg), expired.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(ConnectionState.DISCONNECTED, main.vpnStateViewModel.connectionState.value)
    }

    @Test
    fun pendingReferralIsAppliedOnceAndABadOneRejected() {
        startBackend()
        // The code is taken first because referralCodeOfAnotherAccount signs its account out, so
        // the claim comes from a different account than the one registered next.
        val code = referralCodeOfAnotherAccount()
        register()
        // Stored before launch, so the main screen finds and claims it while starting.
        app.getSharedPreferences("referral_prefs", 0).edit().putString("pending_install_referral", code).commit()
        val main = launch()
        waitUntil("the reward dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val reward = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.referral_reward_msg), reward.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The pending key is removed after a successful claim, so a later start cannot apply it
        // again.
        assertNull(app.getSharedPreferences("referral_prefs", 0).getString("pending_install_referral", null))
        // The reward turns the trial's 3 days into 10, which is 7 days added.
        waitUntil("10 days") { status(main)?.text == "Expires in 10 days" }

        // restartStatusJob runs the status job again, which picks up a code placed in the intent
        // extra.
        main.intent.putExtra("pending_referral_code", "NOPE42")
        main.restartStatusJob()
        waitUntil("the rejection toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.referral_rejected) }
        // The rejected code is also removed from the intent, so it is not retried.
        assertNull(main.intent.getStringExtra("pending_referral_code"))
    }

    @Test
    fun aPaymentReturnLinkToTheOpenAppAsksTheBackendAgain() {
        startBackend()
        val code = referralCodeOfAnotherAccount()
        register()
        val main = launch()
        waitUntil("the account status") { status(main)?.text == "Expires in 3 days" }
        // Days are added on the backend while the screen holds its cached status.
        runBlocking { SupabaseManager.withClientRetry { it.postgrest.rpc("claim_referral", buildJsonObject { put("code", code) }) } }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://payments-site.example/payment")).setPackage(app.packageName)
        // Delivered as Android would: to the open screen's onNewIntent under singleTop, else to a new screen.
        val singleTop = app.packageManager.resolveActivity(link, 0)!!.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        // With singleTop the link goes to the existing screen via newIntent; otherwise a new
        // screen is launched with it.
        val shown = if (singleTop) main.also { controller.newIntent(link); idle() } else launch(link)
        // Either path must ask the backend again and show the new total of 10 days.
        waitUntil("the status asked again") { status(shown)?.text == "Expires in 10 days" }
    }

    @Test
    fun validStateFileRestoresConnectedAndAStaleOneIsDeleted() {
        writeVpnState(System.currentTimeMillis())
        val main = launch()
        // A state file written just now restores the connection, taking the account id from its
        // socks_port of 1080 and the location label from backend_group DE0.
        assertEquals(ConnectionState.CONNECTED, main.vpnStateViewModel.connectionState.value)
        assertTrue(socks.getBoolean("HasConnectedSuccessfully", false))
        assertEquals(1080, SupabaseManager.activeAccountId)
        assertTrue(main.vpnStateViewModel.accountId.value.toString().endsWith("Germany"))
        // Finished, so the second launch starts from a new activity.
        main.finish()

        // Two days is 172,800,000 ms old. That state is stale, so the file is deleted and nothing
        // is restored.
        val file = writeVpnState(System.currentTimeMillis() - 2 * 86_400_000L)
        val second = launch()
        assertFalse(file.exists())
        assertEquals(ConnectionState.DISCONNECTED, second.vpnStateViewModel.connectionState.value)
        assertNull(SupabaseManager.activeAccountId)
    }

    @Test
    fun theFourServiceBroadcastsReachTheScreen() {
        val main = launch()
        val vm = main.vpnStateViewModel
        // Int and Long values keep their types and everything else is sent as a string. Each
        // broadcast is limited to the app's package, then the looper is drained so the receivers
        // run before the assertions.
        fun send(action: String, vararg extras: Pair<String, Any>) {
            val intent = Intent(action).setPackage(app.packageName)
            for ((k, v) in extras) when (v) {
                is Int -> intent.putExtra(k, v); is Long -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString())
            }
            app.sendBroadcast(intent)
            idle()
        }
        send("com.quadarel.bs.CONFIG_UPDATED")
        // A CONFIG_UPDATED broadcast with no extras leaves daysLeft at 1.
        assertEquals(1, vm.daysLeft.value)
        send("com.quadarel.bs.TRAFFIC_STATS", "statsString" to "1.2 MB/s")
        assertEquals("1.2 MB/s", vm.statusText.value)
        // Connection id 0 in backend group DE0 gives a location label ending in Germany.
        send("com.quadarel.bs.VPN_NODE_INFO", "com.quadarel.bs.CONNECTION_ID" to 0L, "com.quadarel.bs.BACKEND_GROUP" to "DE0")
        assertTrue(vm.accountId.value.toString().endsWith("Germany"))
        // This status string counts as connected. The SOCKS port 1081 in the same broadcast
        // becomes the active account id.
        send("com.quadarel.bs.VPN_STATUS_CHANGED", "com.quadarel.bs.STATUS_MESSAGE" to app.getString(R.string.grpc_cl_text14),
            "com.quadarel.bs.SOCKS_PORT" to 1081, "com.quadarel.bs.SOCKS_USERNAME" to "u", "com.quadarel.bs.SOCKS_PASSWORD" to "p")
        assertEquals(ConnectionState.CONNECTED, vm.connectionState.value)
        assertTrue(socks.getBoolean("Enable", false))
        assertEquals(1081, SupabaseManager.activeAccountId)
        // This status string counts as disconnected and clears Enable.
        send("com.quadarel.bs.VPN_STATUS_CHANGED", "com.quadarel.bs.STATUS_MESSAGE" to app.getString(R.string.grpc_cl_text7))
        assertEquals(ConnectionState.DISCONNECTED, vm.connectionState.value)
        assertFalse(socks.getBoolean("Enable", true))
    }

    @Test
    fun pushMessagePostsANotificationWhoseTapOpensItsAction() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Only create() runs. onMessageReceived is then called directly with a message built from
        // a plain Bundle.
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("title", "Offer"); putString("message", "Two weeks free"); putString("action", "open_settings")
        }
        service.onMessageReceived(RemoteMessage(data))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(5)
        assertEquals("Offer", notification.extras.getString("android.title"))
        // savedIntent is the intent inside the notification's PendingIntent. Launching it stands
        // in for a tap and must open the settings tab.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val main = launch(tap)
        assertEquals(R.id.nav_settings, main.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun reminderWorkerPostsTheReminder() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // WorkerParameters are built by hand. The progress and foreground updaters throw, so any
        // use of them fails the test, and the factory never creates workers.
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putLong("days_before_expiry", 7).build(),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        // doWork is a suspend function, so runBlocking waits for its result on the test thread.
        val result = runBlocking { PreExpiryReminderWorker(app, params).doWork() }
        // Prints the actual result when it is not Success.
        assertTrue(result.toString(), result is androidx.work.ListenableWorker.Result.Success)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(4)
        // The input days_before_expiry of 7 appears in the notification text.
        assertEquals("Expires in 7 days", notification.extras.getString("android.text"))
    }

    /**
     * Each launch() replaces it, so newIntent always goes to the most recently launched screen.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun launch(intent: Intent = Intent()): MainActivity {
        // setClass targets MainActivity whatever intent is passed in. setup() takes the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        idle()
        return controller.get()
    }

    /** The topic sync as MainActivity runs it: on the main thread, whose looper the test turns. */
    private fun sync() {
        // Runs the sync on the main dispatcher and then polls until the job has completed.
        val job = CoroutineScope(Dispatchers.Main).launch { syncPreferences(VpnPreferences.getInstance(app)) }
        waitUntil("the topic sync") { job.isCompleted }
    }

    /**
     * as? gives null while the status is unset or holds any other type, which lets waitUntil keep
     * polling.
     */
    private fun status(main: MainActivity) = main.vpnStateViewModel.accountStatus.value as? VpnStatusInfo

    /** A connected vpn_state.json written at [updatedAt], with the ":native" process running. */
    private fun writeVpnState(updatedAt: Long): File {
        val proc = ActivityManager.RunningAppProcessInfo().apply { processName = "com.quadarel.bs:native" }
        // setProcesses replaces the process list the shadow ActivityManager reports.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(proc))
        val node = JSONObject().put("connection_id", 0).put("transport_type", "VKT").put("sni", "").put("host", "h")
            .put("ip", "").put("backend_group", "DE0")
        // Both the connection start time and last_updated_at_ms use updatedAt, so one argument
        // decides whether the file counts as stale.
        val json = JSONObject().put("version", 2).put("is_connected", true).put("socks_port", 1080)
            .put("socks_username", "u").put("socks_password", "p").put("connection_start_time_ms", updatedAt)
            .put("node_change_count", 2).put("cached_nodes", JSONArray().put(node)).put("last_updated_at_ms", updatedAt)
        // Written to filesDir under the name the screen reads; the file is returned so a test can
        // check it was deleted.
        return File(app.filesDir, "vpn_state.json").apply { writeText(json.toString()) }
    }

    /**
     * The server is saved for tearDown to stop, and useBackend points the app at its URL.
     */
    private fun startBackend() = useBackend(SupabaseStandIn.start(0).also { server = it }.url())

    /** The referral code of a new account, which is then signed out. */
    private fun referralCodeOfAnotherAccount(): String {
        register()
        val code = runBlocking {
            // Reads the signed-in user's single profiles row and takes its referral_code field.
            SupabaseManager.withClientRetry { it.postgrest.from("profiles").select().decodeSingle<JsonObject>() }
        }["referral_code"]!!.jsonPrimitive.content
        // Signs out so that the next register starts without a session.
        runBlocking { SupabaseManager.signOut() }
        return code
    }

    /** A new account made on the register screen, signed in. */
    private fun register() {
        // flow_type 2 opens the register flow. Clicking the first step's button creates the
        // account, and stepIndex reaching 1 shows it succeeded.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("flow_type", 2)).setup().get()
        screen.registerStep1Binding.actionButton.performClick()
        waitUntil("the new account") { screen.stepIndex == 1 }
    }

    /**
     * Runs every main-looper task due now without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
