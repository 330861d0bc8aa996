/*
 * Drives LoginActivity through its flow_type screens against a SupabaseStandIn server, then checks
 * both the server's records and the saved "supabase_manager" preferences. setUp starts a fresh
 * server and points the app at it, tearDown stops it, and each test first gets a new account from
 * register(). Clicks return before their results arrive, so every outcome is awaited with
 * waitUntil. The failover test adds a second server and switches between the two with connect().
 */
package app.vpn

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.SupabaseStandIn
import com.quadarel.bs.LoginActivity
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import java.net.ServerSocket
import java.time.Duration
import testing.useBackend
import testing.waitUntil

/** Login screens and the backend connection, against the Supabase stand-in on a loopback port. */
@RunWith(RobolectricTestRunner::class)
class BackendLoginTest {
    /**
     * Replaced before every test, and tearDown stops only this one, so any extra server a test
     * starts must be stopped by that test.
     */
    private lateinit var server: SupabaseStandIn
    private val app get() = RuntimeEnvironment.getApplication()
    private val saved get() = app.getSharedPreferences("supabase_manager", 0)

    @Before
    fun setUp() {
        server = SupabaseStandIn.start(0)
        useBackend(server.url())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerCreatesAnAccountAndShowsItsId() {
        val id = register()
        // The id must be twelve digits with a non-zero first digit; the id itself is the failure
        // message.
        assertTrue(id, id.matches(Regex("[1-9][0-9]{11}")))
        assertTrue(server.hasAccount(id))
        assertEquals(id, saved.getString("saved_account_name", null))
    }

    @Test
    fun logInWithTheAccountId() {
        val id = register()
        runBlocking { SupabaseManager.signOut() }
        val login = open(0)
        val field = login.loginBinding.input
        login.loginBinding.actionButton.performClick()
        waitUntil("the empty id refused") { status(login) == "Enter your account ID" }
        // Twelve digits but starting with zero, so no id that passes the pattern checked in the
        // first test can equal it.
        field.setText("000000000001")
        login.loginBinding.actionButton.performClick()
        waitUntil("the unknown id refused") { status(login).contains("Invalid login credentials") }
        assertFalse(login.isFinishing)
        // No account name is saved after the sign-out and the refused attempt, so the value
        // asserted below can only come from the successful login.
        assertNull(saved.getString("saved_account_name", null))
        field.setText(id)
        login.loginBinding.actionButton.performClick()
        waitUntil("the login") { login.isFinishing }
        assertEquals(id, saved.getString("saved_account_name", null))
        assertNotNull(saved.getString("last_known_user_id", null))
    }

    @Test
    fun addLogInByAndRemoveTheEmail() {
        val id = register()
        val add = open(3)
        add.addEmailStep1Binding.emailInput.setText("me@example.org")
        add.addEmailStep1Binding.sendButton.performClick()
        waitUntil("the code screen") { add.stepIndex == 1 }
        // lastCode reads the code the server issued for that address, and the test types it as a
        // user would.
        add.addEmailStep2Binding.input.setText(server.lastCode("me@example.org"))
        add.addEmailStep2Binding.actionButton.performClick()
        waitUntil("the e-mail added") { add.isFinishing }
        assertEquals("me@example.org", server.linkedEmail(id))
        assertEquals("me@example.org", saved.getString("saved_linked_email", null))

        runBlocking { SupabaseManager.signOut() }
        // flow_type 1 logs in by e-mail, and it must land on the registered account, which shows
        // the link now leads there.
        val login = open(1)
        login.loginEmailStep1Binding.emailText.text = "me@example.org"
        login.loginEmailStep1Binding.actionButton.performClick()
        waitUntil("the code screen") { login.stepIndex == 1 }
        login.loginEmailStep2Binding.codeInput.setText(server.lastCode("me@example.org"))
        login.loginEmailStep2Binding.verifyLoginButton.performClick()
        waitUntil("the login by e-mail") { login.isFinishing }
        assertEquals(id, saved.getString("saved_account_name", null))

        val remove = open(4)
        // The remove screen loads the linked address itself, so the test waits until the address
        // is shown before clicking.
        waitUntil("the linked e-mail shown") { remove.removeEmailBinding.emailText.text.toString() == "me@example.org" }
        remove.removeEmailBinding.actionButton.performClick()
        waitUntil("the e-mail removed") { remove.isFinishing }
        assertNull(server.linkedEmail(id))
        assertNull(saved.getString("saved_linked_email", null))
    }

    @Test
    fun anEmailTheServerDoesNotUnlinkIsNotShownRemoved() {
        register()
        // The account names an e-mail that the server holds no link for, so the server answers false.
        runBlocking { SupabaseManager.updateProfile("linked_email", "me@example.org") }
        SupabaseManager.saveLinkedEmail("me@example.org")
        val remove = open(4)
        remove.removeEmailBinding.actionButton.performClick()
        // The message must appear word for word while the screen stays open and the saved address
        // is kept, so a refused removal changes nothing locally.
        waitUntil("the failure shown") { status(remove) == "Failed to delete secondary account: Secondary account deletion failed" }
        assertFalse(remove.isFinishing)
        assertEquals("me@example.org", saved.getString("saved_linked_email", null))
    }

    @Test
    fun deleteTheAccount() {
        val id = register()
        val screen = open(5)
        screen.removeAccountBinding.actionButton.performClick()
        waitUntil("the deletion") { screen.isFinishing }
        assertFalse(server.hasAccount(id))
        assertNull(saved.getString("saved_account_name", null))
    }

    @Test
    fun failsOverWhenTheServerStops() {
        // The finally block stops this second server even when an assertion fails.
        val second = SupabaseStandIn.start(0)
        try {
            connect(server.url(), second.url())
            val used = (SupabaseManager.authStateFlow.value as ReadyState).url
            // The trailing "/" stops one url from matching as a prefix of the other: a url ending
            // ":4000" is a prefix of one ending ":40001/", but ":4000/" is not.
            val (dead, alive) = if (used.startsWith(server.url() + "/")) server to second else second to server
            dead.stop()
            // Both outcomes are allowed, so the call is wrapped, and its result picks which
            // assertions apply.
            val call = runCatching { runBlocking { askBackend() } }
            // The dropped server is not used again: the manager reconnects to the other one when the
            // shuffled domain list holds it, and otherwise reports that the VPN is needed.
            val state = SupabaseManager.authStateFlow.value
            if (call.isSuccess) {
                assertTrue((state as ReadyState).url.startsWith(alive.url() + "/"))
            } else {
                waitUntil("VPN required") { SupabaseManager.authStateFlow.value === LoadingAuthState }
                val reasons = setOf("No reachable Supabase URL", "VPN required for connection")
                assertTrue(call.exceptionOrNull()?.message in reasons)
            }
            // Now only the surviving server is configured, so stopping it leaves nothing to reach
            // and the next call must fail.
            connect(alive.url())
            alive.stop()
            assertTrue(runCatching { runBlocking { askBackend() } }.isFailure)
            // Refreshes left running by earlier tests may still be under way: wait for the state to settle.
            waitUntil("VPN required") { SupabaseManager.authStateFlow.value === LoadingAuthState }
            // With the VPN's SOCKS proxy up the backend is still unreachable: Error instead of Loading.
            SupabaseManager.updateActiveAccount(ServerSocket(0).use { it.localPort }, "user", "secret")
            assertTrue(runCatching { runBlocking { SupabaseManager.ensureClient() } }.isFailure)
            waitUntil("the error state") { SupabaseManager.authStateFlow.value === ErrorAuthState }
        } finally {
            second.stop()
            // Passes null for the port, user and password given above, so later tests do not run
            // with them.
            SupabaseManager.updateActiveAccount(null, null, null)
        }
    }

    /**
     * Callers only check whether this request succeeds or throws, not the Boolean it decodes.
     */
    private suspend fun askBackend() = SupabaseManager.withClientRetry { client ->
        client.postgrest.rpc("verify", buildJsonObject { put("email", "nobody@example.org") }).decodeAs<Boolean>()
    }

    /** Points the app at the stand-ins and connects as the manager's refresh does. */
    private fun connect(vararg urls: String) {
        useBackend(*urls)
        runBlocking { SupabaseManager.ensureClient() }
    }

    /**
     * setup() takes the activity to resumed. In these tests flow_type 0 logs in by id, 1 logs in
     * by e-mail, 2 registers, 3 adds an e-mail, 4 removes it and 5 deletes the account.
     */
    private fun open(flow: Int): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("flow_type", flow)).setup().get()

    /** Registers on the register screen and returns the account id it shows. */
    private fun register(): String {
        val screen = open(2)
        screen.registerStep1Binding.actionButton.performClick()
        waitUntil("the new account") { screen.stepIndex == 1 }
        return screen.registerStep2Binding.newAccountIdText.text.toString()
    }

    /**
     * Returns "" when there is no message view or it is hidden, so hidden text never satisfies a
     * waitUntil check.
     */
    private fun status(activity: LoginActivity) =
        activity.messageView?.takeIf { it.visibility == View.VISIBLE }?.text?.toString().orEmpty()

}
