/*
 * Hosts a screen whose bottom navigation switches between a server-selection tab and a settings
 * tab, and connects that UI to the VPN service process and to the session and account layer.
 * onCreate sets up preferences, the shared VpnViewModel, four broadcast receivers and the launch
 * intent. onStart then restores a recent connected state from vpn_state.json, so the UI shows a
 * connection that the ":native" process still holds. Process-wide state lives in the companion and
 * in SessionManager: the current instance, the sessionStarted flag, and the countdown timer with
 * its callback. updateSubscriptionState sets that timer and callback, and onDestroy releases them
 * along with the receivers registered in onCreate.
 */
package com.quadarel.bs

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.vpn.AppliedMessage
import app.vpn.ConnectionState
import app.vpn.DefaultInstance
import app.vpn.DialogClickAction
import app.vpn.DismissListener
import app.vpn.EmptyUiEvent
import app.vpn.ErrorAuthState
import app.vpn.GraceCountdownTimer
import app.vpn.LoadingAuthState
import app.vpn.MainDialogActions
import app.vpn.NotificationCancelListener
import app.vpn.NotificationHelper
import app.vpn.OpenUrl
import app.vpn.OpenVpnUiEvent
import app.vpn.PendingResult
import app.vpn.ReadyState
import app.vpn.RejectedResult
import app.vpn.ServerHelpers
import app.vpn.ServerSelectionFragment
import app.vpn.SessionManager
import app.vpn.SettingsFragment
import app.vpn.ShowDialogEvent
import app.vpn.SkippedResult
import app.vpn.SupabaseManager
import app.vpn.VpnBroadcastReceiver
import app.vpn.VpnErrorType
import app.vpn.VpnPreferences
import app.vpn.VpnViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import databinding.ActivityMainBinding
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    /**
     * Lets checkVpnStatus show the pending-referral toast at most once per activity instance; a
     * recreated activity starts again at false.
     */
    var toastShown = false
    
    /**
     * The tags are attached when a fragment is first added in showFragment, so that onCreate can
     * find the same fragments again after the activity is recreated.
     */
    private val vpnFragmentTag = "VPN_FRAGMENT"
    private val settingsFragmentTag = "SETTINGS_FRAGMENT"
    
    private lateinit var vpnFragment: ServerSelectionFragment
    private lateinit var settingsFragment: SettingsFragment
    /**
     * The fragment showFragment made visible last; showFragment hides it before showing another.
     * It is null until the first tab is shown, or when a recreated activity finds no visible
     * fragment.
     */
    private var currentFragment: Fragment? = null

    /**
     * Each receiver gets this activity and its own integer code. onCreate registers each one for a
     * separate action, and onDestroy unregisters all four.
     */
    private val vpnStatusReceiver = VpnBroadcastReceiver(this, 3)
    private val trafficStatsReceiver = VpnBroadcastReceiver(this, 1)
    private val configReceiver = VpnBroadcastReceiver(this, 0)
    private val nodeInfoReceiver = VpnBroadcastReceiver(this, 2)

    lateinit var notificationHelper: NotificationHelper
    lateinit var vpnStateViewModel: VpnViewModel
    
    // Caps the system font scale at 1.3x
    override fun attachBaseContext(newBase: Context) {
        // The Configuration copy constructor lets the cap change a copy instead of the base
        // context's own configuration. For example, a system scale of 1.5 becomes 1.3, while 1.15
        // is left as it is.
        val config = Configuration(newBase.resources.configuration)
        if (config.fontScale > 1.3f) {
            config.fontScale = 1.3f
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    lateinit var binding: ActivityMainBinding

    /**
     * Only used to launch the VPN consent screen that VpnService.prepare returns in onCreate.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { 
    }
    private var statusJob: Job? = null
    private var syncJob: Job? = null

    lateinit var prefs: VpnPreferences

    /**
     * A public static-style field, so other code can hold a dialog here; onDestroy dismisses it
     * and clears the reference.
     */
    @JvmField var statusDialog: AlertDialog? = null

    /**
     * Cancels any earlier check first, so only one runStatusCheck started here runs at a time;
     * lifecycleScope also cancels it when the activity is destroyed.
     */
    fun restartStatusJob() {
        statusJob?.cancel()
        statusJob = lifecycleScope.launch { runStatusCheck(this@MainActivity) }
    }

    /**
     * updateSubscriptionState stores this method in SessionManager.stateHolder next to the
     * countdown timer. The guard makes a callback that arrives after the screen has closed do
     * nothing.
     */
    private fun onBalanceExpirationCountdownFinished() {
        if (isFinishing || isDestroyed) return
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is what LocalDate.parse in
        // updateSubscriptionState reads back before comparing the date with today.
        val dateStr = LocalDate.now().toString()
        // commit writes synchronously, so the grace date is already stored before the cache is
        // cleared and the status check starts again.
        prefs.prefs.edit().putString("LatestGracePeriodDate", dateStr).commit()

        SessionManager.clearCache()
        restartStatusJob()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash-screen library expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Published for code that reaches this activity through the companion; onDestroy clears it
        // only if it still points at this instance.
        instance = this

        enableEdgeToEdge()

        val preferences = VpnPreferences.getInstance(this)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { }

        lifecycleScope.launch { syncPreferences(preferences) }

        prefs = VpnPreferences(this, 1)
        
        vpnStateViewModel = ViewModelProvider(this)[VpnViewModel::class.java]
        // The ViewModel survives configuration changes, so the disconnected defaults are set only
        // when it is first created. A rotation keeps the live connection state.
        if (!vpnStateViewModel.initialized) {
            vpnStateViewModel.initialized = true
            vpnStateViewModel.connectionState.value = ConnectionState.DISCONNECTED
            vpnStateViewModel.isConnecting.value = false
        }
        notificationHelper = NotificationHelper(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        
        view.post(ModAnimStart(view))
        ModUiHelper.showSplashOnce(this)
        
        // After recreation, FragmentManager has already restored the fragments. Looking them up by
        // tag, then by type, reuses those instances and avoids adding a second copy; a new
        // instance is made only when neither lookup finds one.
        if (savedInstanceState != null) {
            vpnFragment = supportFragmentManager.findFragmentByTag(vpnFragmentTag) as? ServerSelectionFragment
                ?: supportFragmentManager.fragments.filterIsInstance<ServerSelectionFragment>().firstOrNull()
                ?: ServerSelectionFragment()
            settingsFragment = supportFragmentManager.findFragmentByTag(settingsFragmentTag) as? SettingsFragment
                ?: supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull()
                ?: SettingsFragment()
                
            // Restores the visible tab. It stays null when neither fragment is added and visible,
            // and the navigation-based fallback further down then handles that case.
            currentFragment = when {
                vpnFragment.isAdded && !vpnFragment.isHidden -> vpnFragment
                settingsFragment.isAdded && !settingsFragment.isHidden -> settingsFragment
                else -> null
            }
        } else {
            vpnFragment = ServerSelectionFragment()
            settingsFragment = SettingsFragment()
        }
        
        val statusFilter = IntentFilter("com.quadarel.bs.VPN_STATUS_CHANGED")
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a flag is required, and RECEIVER_NOT_EXPORTED
            // keeps other apps from delivering these broadcasts.
            registerReceiver(vpnStatusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(vpnStatusReceiver, statusFilter)
        }
        // The remaining three receivers follow the same pattern as the status receiver: not
        // exported from API 33, and the plain call below that.
        val statsFilter = IntentFilter("com.quadarel.bs.TRAFFIC_STATS")
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(trafficStatsReceiver, statsFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(trafficStatsReceiver, statsFilter)
        }
        val nodeFilter = IntentFilter("com.quadarel.bs.VPN_NODE_INFO")
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(nodeInfoReceiver, nodeFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(nodeInfoReceiver, nodeFilter)
        }
        
        val configFilter = IntentFilter("com.quadarel.bs.CONFIG_UPDATED")
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(configReceiver, configFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(configReceiver, configFilter)
        }

        lifecycleScope.launch { observeConfig(this@MainActivity) }

        // A launch URI that starts with the payment page address (case-sensitive) clears the
        // SessionManager cache; any other URI is ignored here.
        intent.data?.let { uri ->
            val uriString = uri.toString()
            if (uriString.startsWith("https://payments-site.example/payment", ignoreCase = false)) {
                SessionManager.clearCache()
            }
        }
        
        // Returning true accepts the selection so the item is highlighted; unknown ids return
        // false and leave the selection unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_vpn -> {
                    showFragment(vpnFragment)
                    true
                }
                R.id.nav_settings -> {
                    showFragment(settingsFragment)
                    true
                }
                else -> false
            }
        }

        // prepare returns null when the app already holds VPN consent, so the system consent
        // screen opens only when it is still needed.
        val vpnIntent = VpnService.prepare(this)
        if (vpnIntent != null) {
            permissionLauncher.launch(vpnIntent)
        }
        
        // Notification permission is a runtime permission only from API 33, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
            }
        }

        // On a fresh start, selecting the item triggers the listener above, which shows the VPN
        // tab. After recreation with no visible fragment, the restored navigation selection
        // decides the tab, and the VPN tab is the fallback.
        if (savedInstanceState == null) {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_vpn)
        } else {
            if (currentFragment == null) {
                when (binding.bottomNavigation.selectedItemId) {
                    R.id.nav_vpn -> showFragment(vpnFragment)
                    R.id.nav_settings -> showFragment(settingsFragment)
                    else -> showFragment(vpnFragment)
                }
            }
        }

        // The launch intent goes through the same action handling as intents that arrive later in
        // onNewIntent.
        handleIntentAction(intent)
        startBackgroundSync()
        
        if (savedInstanceState == null) {
            // Points prefs.prefs at the "SocksPrefs" file before reading the suggestion and
            // consent flags. Later reads through prefs.prefs in this activity use the file set
            // here.
            prefs.prefs = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
            val suggestionShown = prefs.prefs.getBoolean("SplitTunnelSuggestionShown", false)
            // The split-tunnel setup runs only on a fresh start, only while the suggestion has not
            // been shown, and only after data consent was given. Posting it to the root view runs
            // it after the current layout pass.
            if (!suggestionShown) {
                prefs.prefs = prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
                val consentGiven = prefs.prefs.getBoolean("data_consent_given", false)
                if (consentGiven) {
                    binding.root.post {
                        runSplitTunnelSetup(this)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // A newer instance may already have replaced the reference, so only a matching one is
        // cleared.
        if (instance === this) instance = null
        statusDialog?.dismiss()
        statusDialog = null
        // When this screen's sync job is still running or was cancelled, the process-wide flag is
        // cleared, so the next screen's startBackgroundSync launches the sync again. A job that
        // completed leaves the flag set.
        if (syncJob?.isActive == true || syncJob?.isCancelled == true) sessionStarted = false
        // The countdown timer is cancelled only when the activity is really finishing, so it keeps
        // running across a rotation. In both cases stateHolder is dropped, so SessionManager holds
        // no reference to this destroyed instance.
        if (isFinishing) {
            SessionManager.refreshTimer?.cancel()
            SessionManager.refreshTimer = null
            SessionManager.stateHolder = null
        } else {
            SessionManager.stateHolder = null
        }
        notificationHelper.cancelNotifications()
        notificationHelper.release()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that exception is ignored here.
        try {
            unregisterReceiver(vpnStatusReceiver)
            unregisterReceiver(trafficStatsReceiver)
            unregisterReceiver(nodeInfoReceiver)
            unregisterReceiver(configReceiver)
        } catch (ex: IllegalArgumentException) {
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentAction(intent)
    }
    
    override fun onResume() {
        super.onResume()
        // Reads the flag and resets it right away, so a set flag affects only this one resume.
        val sessionExpiredFromCaptcha = CaptchaWebViewActivity.sessionEnded
        CaptchaWebViewActivity.sessionEnded = false

        if (sessionExpiredFromCaptcha) return

        try {
            // setPackage keeps the broadcast inside this app; when the flag was set, the return
            // above skips the broadcast.
            sendBroadcast(Intent("com.quadarel.bs.CAPTCHA_RESURFACE").apply {
                setPackage(packageName)
            })
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()

        // Restores the connected state from vpn_state.json only while the state is fresh
        // and the ":native" service process is still running; otherwise the file is deleted.
        if (!vpnStateViewModel.loading) {
            vpnStateViewModel.loading = true
            val stateFile = File(filesDir, "vpn_state.json")
            val raw = if (stateFile.exists()) {
                try {
                    val js = JSONObject(stateFile.readText())
                    // Only format version 2 is read; a file with another version, or one that
                    // fails to parse, is deleted and treated as absent.
                    if (js.optInt("version", 0) != 2) {
                        SessionManager.deleteVpnState(this)
                        null
                    } else {
                        SessionManager.parseVpnState(js)
                    }
                } catch (e: Exception) {
                    SessionManager.deleteVpnState(this)
                    null
                }
            } else {
                null
            }
            // Only trust the state if it says connected
            val validState = if (raw?.isConnected == true) {
                // The age may be off by up to 86_400_000 ms (24 hours) in either direction, which
                // also allows for the clock being moved back. A state written 3 hours ago
                // (10_800_000 ms) passes, while one from 25 hours ago (90_000_000 ms) fails and
                // deletes the file.
                val stateAgeMs = System.currentTimeMillis() - raw.lastUpdatedAtMs
                val serviceRunning = stateAgeMs <= 86_400_000L &&
                    stateAgeMs >= -86_400_000L &&
                    try {
                        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                        val procs = am?.runningAppProcesses
                        // The state counts as valid only while a process named "<package>:native"
                        // appears among the running app processes; an exception counts as not
                        // running.
                        procs?.any { it.processName == "$packageName:native" } == true
                    } catch (_: Exception) {
                        false
                    }
                if (!serviceRunning) {
                    SessionManager.deleteVpnState(this)
                    null
                } else {
                    raw
                }
            } else null

            if (validState != null) {
                val connectedMsg = getString(R.string.status_connected)
                prefs.setEnabled(true)
                val lastTs = validState.connectionStartTimeMs
                if (lastTs > 0L) {
                    vpnStateViewModel.lastTimestamp = lastTs
                }
                val nodeCount = validState.nodeChangeCount
                val currentVal = vpnStateViewModel.remainingDays.value
                // Written only when the value differs from the current remainingDays.
                if (currentVal != nodeCount) vpnStateViewModel.remainingDays.value = nodeCount
                vpnStateViewModel.setConnectionState(ConnectionState.CONNECTED, connectedMsg)
                if (!prefs.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                    prefs.prefs.edit().putBoolean("HasConnectedSuccessfully", true).apply()
                }
                // A negative socksPort skips the account update; otherwise the stored SOCKS port
                // and credentials are passed on.
                if (validState.socksPort >= 0) SupabaseManager.updateActiveAccount(validState.socksPort, validState.socksUsername, validState.socksPassword)
                // Only nodes with connectionId 0 and a non-empty backendGroup update the subtitle.
                // When several match, each call overwrites the last, so the last match wins.
                validState.cachedNodes.forEach { node ->
                    val connId = node.connectionId
                    val rawId = node.backendGroup
                    if (connId == 0L && rawId.isNotEmpty()) {
                        updateNodeInfo(rawId)
                    }
                }
                // The sync has normally started in onCreate already, so this call just returns
                // when sessionStarted is set.
                startBackgroundSync()
            } else {
                // With no valid state, the UI is set to disconnected, the account status is reset
                // and the active account is cleared.
                prefs.setEnabled(false)
                vpnStateViewModel.setConnectionState(ConnectionState.DISCONNECTED, getString(R.string.status_idle))
                vpnStateViewModel.resetAccountStatus()
                SupabaseManager.updateActiveAccount(null, null, null)
            }
        }
    }

    fun handleIntentAction(intent: Intent?) {
        intent?.extras?.let { extras ->
            extras.keySet()?.joinToString()
        }
        intent?.extras?.let { extras ->
            extras.keySet().forEach { key ->
                extras.get(key).toString()
            }
        }
        VpnPreferences.getInstance(this)

        // Intents without an "action" extra end here; the extras are only read, never changed.
        val action = intent?.getStringExtra("action") ?: return
        
        // Maps each action string to a UI event. An unknown action, or "open_url" without a "url"
        // extra, gives null, and nothing happens.
        val event = when (action) {
            "show_dialog" -> {
                // A missing title or message becomes an empty string, while a missing URL stays
                // null.
                val title = intent.getStringExtra("dialog_title") ?: ""
                val message = intent.getStringExtra("dialog_message") ?: ""
                val url = intent.getStringExtra("dialog_url")
                ShowDialogEvent(title, message, url)
            }
            "open_vpn" -> OpenVpnUiEvent
            "open_url" -> {
                val url = intent.getStringExtra("url")
                url?.let { OpenUrl(it) }
            }
            "open_settings" -> EmptyUiEvent.INSTANCE
            "open_playstore" -> DefaultInstance.instance
            else -> null
        }

        when (event) {
            is OpenUrl -> {
                try {
                    // When no app can handle the URI or parsing fails, the user gets a short toast
                    // and no crash.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(event.url))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    Toast.makeText(this, "Could not open link", Toast.LENGTH_SHORT).show()
                }
            }
            is DefaultInstance -> {
                try {
                    val appPackageName = packageName
                    try {
                        // Tries the store app first and falls back to the store's web page; a
                        // toast appears only when both attempts fail.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (e: Exception) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, "Could not open Play Store", Toast.LENGTH_SHORT).show()
                }
            }
            is ShowDialogEvent -> {
                val builder = MaterialAlertDialogBuilder(this@MainActivity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                    .setTitle(event.title)
                    .setMessage(event.message)
                    .setPositiveButton(R.string.btn_OK, DismissListener())
                val url = event.url
                // The "open" button is added only for a non-empty URL; the OK button always just
                // dismisses.
                if (!url.isNullOrEmpty()) {
                    builder.setNeutralButton(R.string.btn_open, DialogClickAction(url, 0, this@MainActivity))
                }
                builder.setCancelable(true)
                builder.show()
            }
            is OpenVpnUiEvent -> {
                binding.bottomNavigation.setSelectedItemId(R.id.nav_vpn)
            }
            is EmptyUiEvent -> {
                // The "open_settings" action arrives here as EmptyUiEvent and selects the settings
                // tab.
                binding.bottomNavigation.setSelectedItemId(R.id.nav_settings)
            }
            null -> {
            }
        }
    }
    
    private fun showFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        
        // A fragment is added once, with its tag; after that it is only shown and hidden, so its
        // state and views are kept while the other tab is visible.
        if (!fragment.isAdded) {
            val tag = when (fragment) {
                is ServerSelectionFragment -> vpnFragmentTag
                is SettingsFragment -> settingsFragmentTag
                else -> null
            }
            transaction.add(R.id.fragment_container, fragment, tag)
        }
        
        // Hides the previous fragment unless it is the one being shown, so choosing the current
        // tab again changes nothing.
        currentFragment?.let { if (it != fragment) transaction.hide(it) }
        
        transaction.show(fragment)
        
        // commit only schedules the transaction, but currentFragment is updated at once, so the
        // next call hides the right fragment.
        transaction.commit()
        currentFragment = fragment
    }

    fun updateNodeInfo(rawGroup: String) {
        // Gives null when ServerHelpers cannot parse the group, and the subtitle then stays as it
        // was. A relay group yields "<flag> <country> (<relay label>)", any other group "<flag>
        // <country>".
        val subtitle = run {
            val relayLabel = getString(R.string.tunnel_relay)
            val parsed = ServerHelpers.parseBackendGroup(rawGroup) ?: return@run null
            val countryName = ServerHelpers.getCountryName(parsed.countryCode)
            val flagEmoji = ServerHelpers.countryCodeToFlag(parsed.countryCode)
            if (parsed.isRelay) {
                "$flagEmoji $countryName ($relayLabel)"
            } else {
                "$flagEmoji $countryName"
            }
        }
        if (subtitle != null) {
            vpnStateViewModel.accountId.value = subtitle
        }
    }

    fun startBackgroundSync() {
        // The flag is in the companion, so it is process-wide. Only the first call in the process
        // launches the sync, and the calls from onCreate and onStart after that return here; a sync
        // that onDestroy finds unfinished is launched again by the next screen.
        if (sessionStarted) {
            return
        }
        sessionStarted = true
        syncJob = lifecycleScope.launch { runBackgroundSync(this@MainActivity) }
    }
    
    /**
     * Shows the tab for a bottom-navigation item. The older ids (navigation_settings,
     * navigation_profile, navigation_plugin) all lead to the settings tab.
     */
    fun navigateTo(itemId: Int) {
        // Older ids are mapped to the settings tab; any unknown id returns without changing the
        // selection.
        val target = when (itemId) {
            R.id.nav_vpn -> R.id.nav_vpn
            R.id.nav_settings, R.id.navigation_settings, R.id.navigation_profile, R.id.navigation_plugin -> R.id.nav_settings
            else -> return
        }
        binding.bottomNavigation.setSelectedItemId(target)
    }

    /** VPN_NODE_INFO for the first connection: the subtitle names the node's backend group. */
    fun handleBackendGroup(group: String) = updateNodeInfo(group)

    companion object {
        // Set in onCreate; onDestroy clears it only for the same instance.
        @JvmField var instance: MainActivity? = null
        
        fun onDialogDismissed(activity: MainActivity, clickAction: String) {
        }

        /** Goes back to automatic selection over all nodes and shows the VPN tab. */
        @JvmStatic
        fun onHopAllNodesAndGoHome(activity: MainActivity) {
            activity.prefs.setServerSelectionMode("auto")
            activity.navigateTo(R.id.nav_vpn)
        }

        // Decides autoConnect and any subscription prompt in a fixed order of cases: a grace day
        // today first, then a running countdown, then no ReadyState login, then a disabled VPN,
        // and last an enabled VPN with no countdown. The url parameter is used only by the expired
        // dialog's pay button.
        fun updateSubscriptionState(activity: MainActivity, url: String) {
            val isLoggedIn = SupabaseManager.authStateFlow.value is ReadyState
            val previousState = activity.prefs.isEnabled()
            val isCountdownActive = SessionManager.refreshTimer != null

            val latestGraceStr = activity.prefs.prefs.getString("LatestGracePeriodDate", null)
            // A missing or unparsable date counts as inactive; the grace day is active only when
            // the stored date equals today's date.
            val isGracePeriodDayActive =
                latestGraceStr != null && try { LocalDate.parse(latestGraceStr) == LocalDate.now() } catch (e: Exception) { false }

            // On a grace day, an enabled VPN gets the expired dialog and notification 3, and is
            // then disabled and disconnected. Afterwards autoConnect is turned off unless the auth
            // state is LoadingAuthState.
            if (isGracePeriodDayActive) {
                if (previousState) {
                    val b = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setTitle(R.string.sub_expired_title)
                        .setMessage(activity.getString(R.string.sub_expired_msg))
                        .setPositiveButton(R.string.btn_payfast, DialogClickAction(activity, url))
                        .setNegativeButton(R.string.btn_OK, MainDialogActions(activity, 1))
                        .setOnCancelListener(NotificationCancelListener(0, activity))
                        .setCancelable(true)
                    b.show()
                    // Posts the expired-subscription notification when notifications are allowed
                    val helper = activity.notificationHelper
                    val context = helper.context
                    try {
                        val notificationManager = NotificationManagerCompat.from(context)
                        // The notification is posted only when POST_NOTIFICATIONS is granted; any
                        // exception while building or posting it is ignored.
                        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            val notification = helper.expiredBuilder!!.build()
                            notificationManager.notify(3, notification)
                        }
                    } catch (e: Exception) {
                    }
                    activity.prefs.setEnabled(false)
                    activity.vpnStateViewModel.disconnect(activity)
                }
                val activeNodes = SupabaseManager.authStateFlow.value is LoadingAuthState
                if (!activeNodes) {
                    activity.vpnStateViewModel.autoConnect = false
                }
            } else if (isCountdownActive) {
                SessionManager.stateHolder = activity::onBalanceExpirationCountdownFinished
                activity.vpnStateViewModel.autoConnect = true
            } else if (!isLoggedIn) {
                activity.vpnStateViewModel.autoConnect = true
            } else if (!previousState) {
                activity.vpnStateViewModel.autoConnect = false
            } else {
                // Reached only when the VPN is enabled, the user is logged in and no grace day is
                // active. The user is then shown the inactive dialog with the payment address
                // without its scheme prefix, and notification 2.
                val isActiveInMinutes = SessionManager.refreshTimer != null
                
                if (!isActiveInMinutes) {
                    val b = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setTitle(R.string.sub_inactive_title)
                        .setMessage(activity.getString(R.string.sub_inactive_msg, "https://payments-site.example/payment".removePrefix("https://")))
                        .setPositiveButton(R.string.btn_payfast, MainDialogActions(activity, 2))
                        .setNegativeButton(R.string.btn_OK, MainDialogActions(activity, 3))
                        .setOnCancelListener(NotificationCancelListener(1, activity))
                        .setCancelable(true)
                    b.show()
                    // Posts the inactive-subscription notification when notifications are allowed
                    val helper = activity.notificationHelper
                    val context = helper.context
                    try {
                        val notificationManager = NotificationManagerCompat.from(context)
                        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            val notification = helper.inactiveBuilder!!.build()
                            notificationManager.notify(2, notification)
                        }
                    } catch (e: Exception) {
                    }
                    activity::onBalanceExpirationCountdownFinished.let {
                        val oldTimer = SessionManager.refreshTimer
                        oldTimer?.cancel()
                        SessionManager.stateHolder = it
                        // Cancels any old timer and starts a new one for 900000 ms (15 minutes),
                        // ticking every 1000 ms. The stored callback writes today's date, so a
                        // later call on the same day takes the grace-day branch.
                        SessionManager.refreshTimer = GraceCountdownTimer(900000L, 1000L).start()
                    }
                }
                activity.vpnStateViewModel.autoConnect = true
            }
        }

        // Suspends while SessionManager checks the launch intent for a referral. A reward clears
        // the persisted balance and shows a dialog, a rejection shows a long toast, and a skipped
        // result does nothing.
        suspend fun checkVpnStatus(activity: MainActivity) {
            when (val result = SessionManager.claimPendingReferral(activity, activity.intent)) {
                is AppliedMessage -> {
                    SessionManager.clearPersistedBalance(activity)
                    MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setMessage(R.string.referral_reward_msg)
                        .setPositiveButton(R.string.btn_OK, null)
                        .show()
                }
                is RejectedResult -> {
                    Toast.makeText(activity, activity.getString(R.string.referral_rejected), Toast.LENGTH_LONG).show()
                }
                is PendingResult -> {
                    // A pending referral shows its toast only while auth is loading or has failed,
                    // and toastShown limits it to once per activity instance.
                    val isAuthLoading = SupabaseManager.authStateFlow.value is LoadingAuthState
                    val isAuthError = SupabaseManager.authStateFlow.value is ErrorAuthState

                    if (!activity.toastShown) {
                        if (isAuthLoading || isAuthError) {
                            activity.toastShown = true
                            Toast.makeText(activity, activity.getString(R.string.referral_pending), Toast.LENGTH_LONG).show()
                        }
                    }
                }
                is SkippedResult -> { }
            }
        }

        // VPN_REQUIRED is set only when auth is LoadingAuthState and the VPN is disabled; every
        // other case gets FAILED_TO_CHECK. autoConnect is switched on in every case.
        fun updateVpnState(activity: MainActivity) {
            val state = SupabaseManager.authStateFlow.value
            if (state == LoadingAuthState) {
                if (!activity.prefs.isEnabled()) {
                    activity.vpnStateViewModel.setAccountStatus(VpnErrorType.VPN_REQUIRED, 0, "")
                } else {
                    activity.vpnStateViewModel.setAccountStatus(VpnErrorType.FAILED_TO_CHECK, 0, "")
                }
            } else {
                activity.vpnStateViewModel.setAccountStatus(VpnErrorType.FAILED_TO_CHECK, 0, "")
            }
            activity.vpnStateViewModel.autoConnect = true
        }
        
        // @JvmField makes this a plain static field. startBackgroundSync sets it, and onDestroy
        // clears it for a sync that is still unfinished.
        @JvmField var sessionStarted: Boolean = false
    }
}
