/*
 * Drives MainActivity's VPN tab, TProxyService, ModVpnTileService and CaptchaWebViewActivity under
 * Robolectric, then checks the views, the intents the app starts, its broadcasts and the
 * vpn_state.json file the service writes. setUp seeds preferences and nodes.json before any
 * activity is launched. Robolectric only records started services, so each test pulls the service
 * intents with nextService and runs them through one TProxyService controller with deliver.
 * Background work is awaited with waitUntil, which idles the main looper in 100 ms steps. tearDown
 * stops the service and client and resets JVM-wide state, so no test sees another's.
 */
package com.quadarel.bs

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.service.quicksettings.Tile
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.vpn.ConnectionState
import app.vpn.SessionManager
import app.vpn.SupabaseManager
import gfvpnclient.Gfvpnclient
import java.io.File
import java.net.Authenticator
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** The VPN tab, the VPN service with the client and tunnel stand-ins, notification actions, tile and captcha. */
@RunWith(RobolectricTestRunner::class)
class VpnTest {
    /**
     * A getter, so each test reads the application Robolectric built for that test rather than one
     * cached from an earlier test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the Enable, TransportMode and ServerSelectionMode keys that the tests set and check;
     * mode 0 is MODE_PRIVATE.
     */
    private val socks get() = app.getSharedPreferences("SocksPrefs", 0)
    /**
     * Stays null until the first deliver call, then holds one controller, so every later intent
     * reaches the same service instance.
     */
    private var service: ServiceController<TProxyService>? = null
    /**
     * Raised before each delivery, so onStartCommand gets a new, rising start id each time: 1, 2,
     * 3 and so on.
     */
    private var startId = 0

    @Before
    fun setUp() {
        // Fixes the locale so that titles such as "Germany" and "Netherlands" and the formatted
        // strings match the English values asserted below.
        Locale.setDefault(Locale.US)
        // These are written with commit rather than apply, so the flags are on disk before
        // MainActivity reads them at launch.
        socks.edit().putBoolean("data_consent_given", true).putBoolean("intro_shown", true)
            .putBoolean("SplitTunnelSuggestionShown", true).commit()
        app.getSharedPreferences("mod_prefs", 0).edit().putBoolean("cyberportal_splash_shown_v3", true).commit()
        // Static objects outlive a test in the shared JVM, so the session cache and
        // MainActivity.sessionStarted are reset here.
        SessionManager.clearCache()
        MainActivity.sessionStarted = true
        // Every test starts from the five-node list in NODES, unless it overwrites this file
        // before calling launch.
        File(app.filesDir, "nodes.json").writeText(NODES)
    }

    @After
    fun tearDown() {
        service?.get()?.stopService()
        // Stops the client even when no service was built, so a proxy started by one test is not
        // running in the next.
        Gfvpnclient.stop()
        SupabaseManager.updateActiveAccount(null, null, null)
        // The default Authenticator is JVM-wide, and the SOCKS test installs one.
        Authenticator.setDefault(null)
    }

    @Test
    fun toggleConnectsAndTheReportedProxyReachesALocalServer() {
        val main = launch()
        main.findViewById<View>(R.id.vpnToggle).performClick()
        // The title changes to connecting as soon as the toggle is clicked, before any service
        // intent has been delivered.
        assertEquals(app.getString(R.string.status_connecting), title(main))
        val start = nextService()
        assertEquals("com.quadarel.bs.CONNECT", start.action)
        deliver(start)
        // Both the ViewModel state and the title are awaited, because the title can lag behind the
        // connected state.
        waitUntil("connected") { connected(main) && title(main).endsWith("Germany") }
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA Germany", title(main))

        // The last broadcast carrying a port is taken, since earlier reports may also be in the
        // list.
        val report = shadowOf(app).broadcastIntents.last { it.hasExtra("com.quadarel.bs.SOCKS_PORT") }
        val port = report.getIntExtra("com.quadarel.bs.SOCKS_PORT", -1)
        val user = report.getStringExtra("com.quadarel.bs.SOCKS_USERNAME")!!
        val password = report.getStringExtra("com.quadarel.bs.SOCKS_PASSWORD")!!
        assertTrue(user.isNotEmpty() && password.isNotEmpty())
        // Java's SOCKS socket asks the default Authenticator for the username and password, so the
        // reported credentials are checked here too.
        Authenticator.setDefault(object : Authenticator() {
            override fun getPasswordAuthentication() = PasswordAuthentication(user, password.toCharArray())
        })
        // The listener uses port 0, a backlog of 1 and loopback. It accepts one connection and
        // writes "pong", so reading that line back proves the data went both ways through the
        // proxy.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread { server.accept().use { it.getOutputStream().write("pong\n".toByteArray()) } }
            Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", port))).use {
                it.connect(InetSocketAddress("127.0.0.1", server.localPort), 5000)
                assertEquals("pong", it.getInputStream().bufferedReader().readLine())
            }
        }
        // The state file must agree with the broadcast about both the connection and the port.
        assertTrue(state().getBoolean("is_connected"))
        assertEquals(port, state().getInt("socks_port"))
    }

    @Test
    fun serverListShowsTheNodeListsCountriesAndCounts() {
        val main = launch()
        val list = main.findViewById<LinearLayout>(R.id.server_list_container)
        // Rows are tagged "country_<code>", and child 2 of a row is the TextView holding the
        // server count.
        fun count(tag: String) = ((list.findViewWithTag<LinearLayout>(tag)).getChildAt(2) as TextView).text.toString()
        // Worked example: groups de1 and de2 both count under DE, giving 2. Group de01 gets its
        // own DE0 row with a count of 1.
        assertEquals(app.resources.getQuantityString(R.plurals.server_count_format, 2, 2), count("country_DE"))
        assertEquals(app.resources.getQuantityString(R.plurals.server_count_format, 1, 1), count("country_DE0"))
        assertEquals(app.resources.getQuantityString(R.plurals.server_count_format, 1, 1), count("country_NL"))
        // The four countries are DE, DE0, NL and FI.
        assertEquals(app.getString(R.string.countries_header_format, 4), text(main, R.id.countries_header))
        // The groups appear in string order, where "de01" sorts before "de1". This differs from
        // the file order de1, de2, de01, nl1, fi1.
        val groups = (0 until list.childCount).mapNotNull { list.getChildAt(it).tag as? String }.filter { it.startsWith("server_") }
        assertEquals(listOf("server_de01", "server_de1", "server_de2", "server_fi1", "server_nl1"), groups)
    }

    @Test
    fun choosingAServerWhileConnectedReconnectsWithIt() {
        val main = launch()
        connectAndPickNL(main)
        // Advances looper time past the reconnect wait. The CONNECT that follows must carry NL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val again = nextService()
        assertEquals("NL", again.getStringExtra("SERVER_SELECTION_MODE"))
        deliver(again)
        waitUntil("connected to NL") { connected(main) && title(main).endsWith("Netherlands") }
    }

    @Test
    fun aTapThatConnectsDuringTheReconnectWaitIsNotUndone() {
        val main = launch()
        connectAndPickNL(main)
        // The guard is waited out in real time, not looper time.
        idle()
        Thread.sleep(3000) // the toggle ignores taps for 3 s
        main.findViewById<View>(R.id.vpnToggle).performClick()
        assertEquals("com.quadarel.bs.CONNECT", nextService().action)
        // Lets the pending reconnect time pass. Enable must stay true and no extra start may be
        // queued, so the wait must not undo the user's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(socks.getBoolean("Enable", false))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun extendServiceExplainsAndOpensTheSettingsTab() {
        val main = launch()
        main.findViewById<View>(R.id.extendServiceButton).performClick()
        // The toast must show the string at this resource id. The tab switch happens only after
        // the looper idles.
        assertEquals(app.getString(0x7F1201A4), ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(R.id.nav_settings, main.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun aModeMatchingNoNodeShowsTheNoNodesDialog() {
        // TransportMode is set before launch. The only DE0 node, de01, uses VKT, so no node
        // matches TLS.
        socks.edit().putString("TransportMode", "TLS").commit()
        val main = launch()
        // The only relay in Germany runs on VKT.
        main.findViewById<LinearLayout>(R.id.server_list_container).findViewWithTag<View>("country_DE0").performClick()
        // Clicking a country row stores its code as the selection mode and starts the service.
        assertEquals("DE0", socks.getString("ServerSelectionMode", null))
        deliver(nextService())
        waitUntil("the no-nodes dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.status_no_nodes), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        waitUntil("stopped") { !socks.getBoolean("Enable", true) }
        assertEquals(ConnectionState.DISCONNECTED, main.vpnStateViewModel.connectionState.value)
        // isStoppedBySelf is true only if the service called stopSelf.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun anEmptyNodeListLeavesOnlyTheFixedModes() {
        File(app.filesDir, "nodes.json").writeText("{\"nodes\": []}")
        val main = launch()
        val list = main.findViewById<LinearLayout>(R.id.server_list_container)
        // An empty node array leaves no tagged rows at all, neither country rows nor server rows.
        assertTrue((0 until list.childCount).none { list.getChildAt(it).tag != null })
        assertEquals(app.getString(R.string.countries_header_format, 0), text(main, R.id.countries_header))
        assertEquals(View.GONE, main.findViewById<View>(R.id.server_list_header).visibility)
        // With no node chosen, the selection falls back to the automatic title.
        assertEquals(app.getString(R.string.server_auto_title), text(main, R.id.selected_server_name))
    }

    @Test
    fun pauseShowsThePausedNotificationAndItsOnActionReconnects() {
        // savedIntent is the Intent wrapped by the PendingIntent. It is delivered straight to the
        // service, with no activity launched.
        val vpn = deliver(shadowOf(ModNotifyHelper.configPendingIntent(app, "com.quadarel.bs.CONNECT", 113)).savedIntent)
        waitUntil("connected") { state().optBoolean("is_connected") }
        // Notification actions are found by title. Their intents are then run through the same
        // service instance.
        deliver(action(shadowOf(vpn).lastForegroundNotification, "Пауза"))
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The paused notification is posted under id 42, and it is gone again after reconnecting.
        val paused = nm.getNotification(42)
        assertEquals("На паузе · нажмите Вкл", paused.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertFalse(state().getBoolean("is_connected"))
        assertTrue(app.getSharedPreferences("mod_prefs", 0).getBoolean("mod_paused", false))

        deliver(action(paused, "Вкл"))
        waitUntil("reconnected") { state().optBoolean("is_connected") }
        assertNull(nm.getNotification(42))
        assertFalse(app.getSharedPreferences("mod_prefs", 0).getBoolean("mod_paused", true))
    }

    @Test
    fun disconnectFromTheTabAndFromTheTileStopsTheServiceAndClearsTheState() {
        val main = launch()
        main.findViewById<View>(R.id.vpnToggle).performClick()
        // The service is kept so the test can check isStoppedBySelf after the disconnect.
        val vpn = deliver(nextService())
        waitUntil("connected") { connected(main) }
        Thread.sleep(3000) // the toggle ignores taps for 3 s
        main.findViewById<View>(R.id.vpnToggle).performClick()
        val stop = nextService()
        assertEquals("com.quadarel.bs.DISCONNECT", stop.action)
        deliver(stop)
        assertFalse(state().getBoolean("is_connected"))
        assertTrue(shadowOf(vpn).isStoppedBySelf)
        idle()
        assertEquals(app.getString(R.string.status_not_connected), title(main))

        // With this set, VpnService.prepare returns null, so the tile can connect without asking
        // for consent.
        ShadowVpnService.setPrepareResult(null) // VPN consent given
        val tile = Robolectric.setupService(ModVpnTileService::class.java)
        // The tile decides whether to connect or disconnect from the saved settings and the state
        // file. Its intent is delivered like the tab's.
        tile.onClick() // off: connects with the saved settings
        deliver(nextService())
        waitUntil("connected again") { state().optBoolean("is_connected") }
        tile.onClick()
        deliver(nextService())
        assertFalse(state().getBoolean("is_connected"))
        // onStartListening reads the state again to refresh the tile.
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }

    @Test
    fun tileShowsTheStateFile() {
        val tile = Robolectric.setupService(ModVpnTileService::class.java)
        val file = File(app.filesDir, "vpn_state.json")
        // The tile reads is_connected from this file. With the file deleted, the tile shows the
        // same subtitle as false.
        file.writeText("{\"version\":2,\"is_connected\":true}")
        tile.onStartListening()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        assertEquals("Включен", tile.qsTile.subtitle)
        file.writeText("{\"version\":2,\"is_connected\":false}")
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
        file.delete()
        tile.onStartListening()
        assertEquals("Выключен", tile.qsTile.subtitle)
    }

    @Test
    fun captchaRequestOpensTheDialogAndClosingItCancelsTheStart() {
        // Only fi1 is marked with captcha, so FI mode reaches the captcha step.
        val vpn = deliver(connectIntent("FI"))
        val open = waitForCaptcha()
        assertTrue(open.getStringExtra("com.quadarel.bs.extra.CAPTCHA_URL")!!.contains("/captcha"))
        val captcha = Robolectric.buildActivity(CaptchaWebViewActivity::class.java, open).setup()
        // The close button is found by its label text.
        findByText(captcha.get().window.decorView, "✕")!!.performClick()
        assertTrue(captcha.get().isFinishing)
        captcha.pause().stop().destroy()
        // This is checked after destroy, so the cancel broadcast must have been sent by then.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.quadarel.bs.CAPTCHA_CANCELLED" })
        idle()
        assertTrue(shadowOf(vpn).isStoppedBySelf)
        assertFalse(state().getBoolean("is_connected"))
    }

    @Test
    fun aSolvedCaptchaClosesTheDialogAndTheStartGoesOn() {
        deliver(connectIntent("FI"))
        val open = waitForCaptcha()
        val captcha = Robolectric.buildActivity(CaptchaWebViewActivity::class.java, open).setup()
        val url = open.getStringExtra("com.quadarel.bs.extra.CAPTCHA_URL")!!
        // Requests /solve on the same base as the captcha URL. The start must then go on and the
        // dialog must close by itself.
        java.net.URL(url.substringBefore("/captcha") + "/solve").openStream().use { it.readBytes() }
        waitUntil("connected") { state().optBoolean("is_connected") }
        waitUntil("the dialog closed") { captcha.get().isFinishing }
        // completed tells a solved close apart from the ✕ close in the other test.
        assertTrue(captcha.get().completed)
    }

    @Test
    fun aNewDefaultNetworkRestartsTheClientOnAFreshProxy() {
        deliver(connectIntent("auto"))
        waitUntil("connected") { state().optBoolean("is_connected") }
        val firstPort = state().getInt("socks_port")
        // Exactly one callback of type app.vpn.NetworkCallbacks must be registered, or single
        // throws.
        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single { it is app.vpn.NetworkCallbacks }
        callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(101))
        assertEquals(firstPort, state().getInt("socks_port")) // the first network is only recorded
        // The second network, with a different id from the first, must restart the client on a new
        // port.
        callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(102))
        waitUntil("a new proxy") { state().optBoolean("is_connected") && state().getInt("socks_port") != firstPort }
        assertNotEquals(0, state().getInt("socks_port"))
    }

    /** Connects from the tab, then picks the Netherlands, which disconnects to reconnect there. */
    private fun connectAndPickNL(main: MainActivity) {
        main.findViewById<View>(R.id.vpnToggle).performClick()
        deliver(nextService())
        waitUntil("connected") { connected(main) }
        main.findViewById<LinearLayout>(R.id.server_list_container).findViewWithTag<View>("country_NL").performClick()
        // Picking a country while connected first starts a DISCONNECT. It is delivered at once,
        // and the reconnect with NL follows later.
        assertEquals("com.quadarel.bs.DISCONNECT", nextService().also { deliver(it) }.action)
    }

    private fun connectIntent(mode: String) =
        Intent(app, TProxyService::class.java).setAction("com.quadarel.bs.CONNECT").putExtra("SERVER_SELECTION_MODE", mode)

    /**
     * nextStartedActivity consumes the queue, so any other activities started while polling are
     * dropped.
     */
    private fun waitForCaptcha(): Intent {
        var open: Intent? = null
        waitUntil("the captcha activity") {
            open = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CaptchaWebViewActivity::class.java.name }
            open != null
        }
        return open!!
    }

    /** Runs the service's onStartCommand with intent (one service instance per test, as Android keeps it). */
    private fun deliver(intent: Intent): TProxyService {
        // The first call builds and creates the service with its intent. Each later call reuses
        // that controller and runs onStartCommand with flags 0.
        val controller = service ?: Robolectric.buildService(TProxyService::class.java, intent).create().also { service = it }
        controller.withIntent(intent).startCommand(0, ++startId)
        return controller.get()
    }

    /** The next service intent the app started that is for the VPN service. */
    private fun nextService(): Intent {
        // Started services are consumed in order. Intents for other services are skipped, and an
        // empty queue fails the test.
        while (true) {
            val next = shadowOf(app).nextStartedService ?: throw AssertionError("no service started")
            if (next.component?.className == TProxyService::class.java.name) return next
        }
    }

    /**
     * first throws if no action has this exact title.
     */
    private fun action(n: Notification, title: String): Intent =
        shadowOf(n.actions.first { it.title.toString() == title }.actionIntent).savedIntent

    /**
     * A missing file reads as an empty object, so optBoolean gives false. getBoolean and getInt
     * would throw JSONException on a missing key.
     */
    private fun state() = File(app.filesDir, "vpn_state.json").let { if (it.exists()) JSONObject(it.readText()) else JSONObject() }

    private fun launch(): MainActivity {
        // setup drives create, start, resume and visible. idle then runs the work posted during
        // startup.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle()
        return main
    }

    private fun connected(main: MainActivity) = main.vpnStateViewModel.connectionState.value == ConnectionState.CONNECTED

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun title(main: MainActivity) = text(main, R.id.serverTitle)

    /**
     * A depth-first search that returns the first TextView, in child order, whose text equals text
     * exactly.
     */
    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Tests here wait at most 20 s, against a default of 30 s.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) = testing.waitUntil(what, 20, condition)

    companion object {
        // Five nodes in five groups make four countries. Only fi1 needs a captcha, and only de1
        // has a latency.
        private const val NODES = """{"version": 1,
            "transports": [{"name": "VK tunnel", "tag": "VKT"}, {"name": "TLS", "tag": "TLS"}],
            "nodes": [{"group": "de1", "transport": "VKT", "latencyMs": 42}, {"group": "de2", "transport": "TLS"},
                      {"group": "de01", "transport": "VKT"}, {"group": "nl1", "transport": "TLS"},
                      {"group": "fi1", "transport": "VKT", "captcha": true}]}"""
    }
}
