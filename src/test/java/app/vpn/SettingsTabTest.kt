/*
 * Opens MainActivity on its settings tab as a returning user, then checks what each control writes
 * to "SocksPrefs" and which intent it starts. openTab sets main and tab, so it must run before any
 * view helper. select, the latestDialog clicks and idle() drain the main looper so that listeners
 * and dialogs settle before each assertion. The account test starts its own SupabaseStandIn server
 * and registers through LoginActivity's flow_type 2 screen.
 */
package app.vpn

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import backend.SupabaseStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quadarel.bs.AppListActivity
import com.quadarel.bs.LoginActivity
import com.quadarel.bs.MainActivity
import com.quadarel.bs.R
import org.junit.Assert.assertEquals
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
import java.time.Duration
import testing.useBackend
import testing.waitUntil

/** The settings tab of the main screen: tunnel options, account actions, kill switch and the other links. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val socks get() = app.getSharedPreferences("SocksPrefs", 0)
    /**
     * Both are set only by openTab; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var tab: SettingsFragment

    /** A returning user: consent given, intro and one-time notices seen. */
    @Before
    fun returningUser() {
        // commit() writes synchronously, so the flags are stored before any activity reads them.
        socks.edit().putBoolean("data_consent_given", true).putBoolean("intro_shown", true)
            .putBoolean("SplitTunnelSuggestionShown", true).commit()
        app.getSharedPreferences("mod_prefs", 0).edit().putBoolean("cyberportal_splash_shown_v3", true).commit()
        MainActivity.sessionStarted = true
    }

    @Test
    fun eachTunnelOptionWritesItsPreferenceAndAsksForARestart() {
        openTab()
        val restart = view<View>(R.id.settings_need_restart)
        // Hides the restart notice before each action, so seeing it VISIBLE afterwards proves that
        // this very change asked for a restart. socks.all keeps the stored types, so Global must
        // be the Boolean false while UseRemoteConfig must be the string "false".
        fun changes(key: String, expected: Any?, action: () -> Unit) {
            restart.visibility = View.GONE
            action()
            idle()
            assertEquals(key, expected, socks.all[key])
            assertEquals(key, View.VISIBLE, restart.visibility)
        }
        // The apps button stays hidden until the click below switches Global off.
        assertEquals(View.GONE, view<View>(R.id.settings_apps_button).visibility)
        changes("Global", false) { view<View>(R.id.settings_global_switch).performClick() }
        assertEquals(View.VISIBLE, view<View>(R.id.settings_apps_button).visibility)
        changes("UseRemoteConfig", "false") { view<View>(R.id.settings_remote_config_switch).performClick() }
        changes("UseCachedNodes", "false") { view<View>(R.id.settings_cached_nodes_switch).performClick() }
        changes("SplitTunnelEnabled", "true") { view<View>(R.id.settings_split_tunnel_switch).performClick() }
        // Spinner choices are stored as Int: picking "3" saves 3, not "3".
        changes("MaxConcurrentAttempts", 3) { select(R.id.settings_max_concurrent_attempts_spinner, "3") }
        changes("SimultaneousConnections", 2) { select(R.id.settings_simultaneous_connections_spinner, "2") }
        // The off label comes from resources, and turning rotation off stores the string "false".
        changes("NodeRotationEnabled", "false") { select(R.id.settings_node_rotation_spinner, tab.getString(R.string.settings_off)) }

        // The transports come from the native client's list (the VPN tab's view model).
        ViewModelProvider(main)[VpnViewModel::class.java].transports.value =
            listOf(TransportOption("Plain", "PLN"), TransportOption("Whitelist", "VKT"))
        // Labels map to codes: "Plain" saves "PLN" and "Whitelist" saves "VKT".
        changes("TransportMode", "PLN") { select(R.id.settings_transport_spinner, "Plain") }
        // VKT first needs the whitelist notice accepted; declining puts the spinner back.
        select(R.id.settings_transport_spinner, "Whitelist")
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("PLN", socks.getString("TransportMode", null))
        assertEquals("Plain", view<Spinner>(R.id.settings_transport_spinner).selectedItem)
        changes("TransportMode", "VKT") {
            select(R.id.settings_transport_spinner, "Whitelist")
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Accepting the notice also sets the acknowledgement flag.
        assertTrue(socks.getBoolean("WhitelistFeaturesAcknowledged", false))
    }

    @Test
    fun accountButtonsOpenTheLoginFlowsAndLogOutClearsTheAccount() {
        val server = SupabaseStandIn.start(0)
        try {
            useBackend(server.url())
            openTab()
            // With no account, the login button opens flow_type 0 and the register button opens
            // flow_type 2.
            assertEquals(0, flowOf(R.id.settings_login_button))
            assertEquals(2, flowOf(R.id.settings_register_button))

            // Account actions need a signed-in account; without one the tab says so and opens nothing.
            waitUntil("the backend connected") { SupabaseManager.authStateFlow.value is ReadyState }
            view<View>(R.id.settings_add_email_button).performClick()
            // nextStartedActivity pops one intent per call and returns null when none are left, so
            // this drains every start the click caused.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
            assertTrue(started.none { it.component?.className == LoginActivity::class.java.name })
            assertEquals(tab.getString(R.string.settings_log_in_first), ShadowToast.getTextOfLatestToast())

            val id = register()
            // Resumed by hand so the tab reads the account just created on the other screen.
            tab.onResume()
            waitUntil("the account shown") { text(R.id.settings_account_id_text) == tab.getString(R.string.settings_account_id, id) }
            assertEquals(View.GONE, view<View>(R.id.settings_login_button).visibility)
            // Once signed in, the login button is hidden, and the account buttons open flow_type 3
            // (add e-mail) and 5 (delete account).
            assertEquals(3, flowOf(R.id.settings_add_email_button))
            assertEquals(5, flowOf(R.id.settings_delete_account_button))

            view<View>(R.id.settings_logout_button).performClick()
            waitUntil("the log-out") { view<View>(R.id.settings_login_button).visibility == View.VISIBLE }
            // Log-out must clear the saved account name, reset the id text and show its own toast.
            assertNull(app.getSharedPreferences("supabase_manager", 0).getString("saved_account_name", null))
            assertEquals(tab.getString(R.string.settings_not_logged_in), text(R.id.settings_account_id_text))
            assertEquals(tab.getString(R.string.settings_logged_out), ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
            // Drops the client of the stopped server for the tests that follow.
            SupabaseManager.updateActiveAccount(null, "reset", null)
            SupabaseManager.updateActiveAccount(null, null, null)
        }
    }

    @Test
    fun killSwitchYesOpensTheSystemVpnSettings() {
        openTab()
        view<View>(R.id.settings_kill_switch_button).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Yes stores KillSwitch as true and then opens the system VPN settings.
        assertTrue(socks.getBoolean("KillSwitch", false))
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun appPickerSpeedTestFeedbackAndShareOpenTheirTargets() {
        openTab()
        // Global is written straight to the preferences after the tab is open, and the apps button
        // must still open AppListActivity.
        socks.edit().putBoolean("Global", false).commit()
        view<View>(R.id.settings_apps_button).performClick()
        assertEquals(AppListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        view<View>(R.id.settings_speed_test_button).performClick()
        assertEquals("https://fast.com", shadowOf(main).nextStartedActivity.dataString)
        view<View>(R.id.settings_feedback_button).performClick()
        assertEquals(SettingsFragment.FEEDBACK_URL, shadowOf(main).nextStartedActivity.dataString)
        view<View>(R.id.settings_share_button).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent with the text arrives wrapped in a chooser, and its text must contain
        // SettingsFragment.STORE_URL.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(SettingsFragment.STORE_URL))
    }

    private fun openTab() {
        // setup() brings the activity to resumed. Selecting the nav item commits the fragment, and
        // idle() lets that transaction run before the lookup.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_settings
        idle()
        // single() fails unless exactly one SettingsFragment is attached.
        tab = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // Dismisses the last dialog shown on start, if there is one, before the test begins
        // clicking.
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails only where the result is
     * used.
     */
    private fun <T : View> view(id: Int): T = tab.requireView().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun select(id: Int, label: String) {
        val spinner = view<Spinner>(id)
        // first throws NoSuchElementException when no item equals the label, so the adapters must
        // hold the shown strings themselves.
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it) == label }
        spinner.setSelection(position)
        // idle() lets the selection listener queued on the main looper write its preference before
        // the caller asserts.
        idle()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The LoginActivity flow_type a settings button opens. */
    private fun flowOf(button: Int): Int {
        view<View>(button).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // -1 stands for a missing flow_type extra, which then fails the caller's comparison.
        return started.getIntExtra("flow_type", -1)
    }

    /** Creates an account on the register screen and returns its id. */
    private fun register(): String {
        val screen = Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("flow_type", 2)).setup().get()
        screen.registerStep1Binding.actionButton.performClick()
        waitUntil("the new account") { screen.stepIndex == 1 }
        return screen.registerStep2Binding.newAccountIdText.text.toString()
    }

    /**
     * Runs every task queued on the main looper, including posted callbacks and fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
