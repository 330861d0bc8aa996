/*
 * The settings tab: it wires each button, spinner and switch to a helper listener, restores the
 * stored tunnel options, and keeps the account section in step with SupabaseManager.authState.
 * onViewCreated fills the lateinit fields, then binds the options, observes the activity-scoped
 * VpnViewModel's transports, and collects auth state while the view is started. onResume reloads
 * both options and account, so changes made on other screens show up. The listeners and the
 * companion functions read the lateinit fields, so they may run only after onViewCreated has set
 * them.
 */
package app.vpn

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quadarel.bs.BuildConfig
import com.quadarel.bs.ModUiHelper
import com.quadarel.bs.R
import kotlinx.coroutines.launch

/**
 * The settings tab: account actions, tunnel options saved to SocksPrefs, the app picker, the kill
 * switch, feedback, speed test and sharing. The buttons and switches are served by the helper
 * listeners (MainActionClickListener, SpinnerSelectionListener, PrefsToggleListener ...), which
 * read the fields below.
 */
class SettingsFragment : Fragment() {
    /**
     * Set in onViewCreated; saveTransportMode later swaps its inner prefs for the SocksPrefs file.
     */
    lateinit var prefs: VpnPreferences
    lateinit var appsButton: View
    lateinit var needRestartView: View
    lateinit var topUpButton: View
    lateinit var transportSpinner: Spinner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = VpnPreferences(requireContext(), 1)
        appsButton = view.findViewById(R.id.settings_apps_button)
        needRestartView = view.findViewById(R.id.settings_need_restart)
        topUpButton = view.findViewById(R.id.settings_top_up_button)
        transportSpinner = view.findViewById(R.id.settings_transport_spinner)

        // The index is the MainActionClickListener mode: 0 log in ... 10 app picker, 11 kill switch.
        intArrayOf(
            R.id.settings_login_button, R.id.settings_register_button, R.id.settings_logout_button,
            R.id.settings_top_up_button, R.id.settings_add_email_button, R.id.settings_invite_button,
            R.id.settings_remove_email_button, R.id.settings_delete_account_button, R.id.settings_feedback_button,
            R.id.settings_speed_test_button, R.id.settings_apps_button, R.id.settings_kill_switch_button,
        ).forEachIndexed { mode, id -> view.findViewById<View>(id).setOnClickListener(MainActionClickListener(this, mode)) }
        view.findViewById<View>(R.id.settings_share_button).setOnClickListener(ClickHandler(this, STORE_URL, "", 1))

        val about = view.findViewById<TextView>(R.id.settings_about_text)
        val text = SpannableString(getString(R.string.settings_about))
        val color = ContextCompat.getColor(requireContext(), R.color.app_primary)
        // indexOf gives -1 when a link phrase does not occur in the about text, and then no span
        // is added. For example, if the phrase starts at index 11 and is 13 characters long, the
        // span covers 11 to 24 and its ClickableLinkSpan gets mode 0 or 1.
        listOf(R.string.settings_about_vendor to 0, R.string.settings_about_feedback to 1).forEach { (part, mode) ->
            val start = text.indexOf(getString(part))
            if (start >= 0) {
                text.setSpan(ClickableLinkSpan(this, color, mode), start, start + getString(part).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        about.text = text
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would do nothing.
        about.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(R.id.version_text).text = BuildConfig.VERSION_NAME

        bindTunnelOptions(view)
        // The ViewModel belongs to the activity, so the transport list is shared beyond this tab.
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
        ViewModelProvider(requireActivity()).get(VpnViewModel::class.java).transports
            .observe(viewLifecycleOwner) { bindTransport(it) }
        ModUiHelper.hideUnwantedViews(view)

        // repeatOnLifecycle starts the collection each time the view reaches STARTED and cancels
        // it when the view stops, so auth states are handled only while the tab is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SupabaseManager.authState.collect(ActivityStateFlowCollector(this@SettingsFragment))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the login screens or the payment: the account may have changed.
        viewLifecycleOwner.lifecycleScope.launch { reloadSettings(this@SettingsFragment) }
    }

    /** Sets the spinners and switches to the stored values, then attaches their listeners. */
    fun bindTunnelOptions(view: View) {
        // Counts 0 to 5 are offered, and 0 is shown with the auto label; the last argument is the
        // SpinnerSelectionListener mode.
        val auto = getString(R.string.settings_auto)
        val counts = listOf(0, 1, 2, 3, 4, 5)
        bindSpinner(view.findViewById(R.id.settings_max_concurrent_attempts_spinner), counts, auto, prefs.maxConcurrentAttempts, 0)
        bindSpinner(view.findViewById(R.id.settings_simultaneous_connections_spinner), counts, auto, prefs.simultaneousConnections, 2)
        val rotation = arrayListOf("", "true", "false")
        val rotationLabels = arrayListOf(auto, getString(R.string.settings_on), getString(R.string.settings_off))
        val spinner = view.findViewById<Spinner>(R.id.settings_node_rotation_spinner)
        // The listener is removed while the adapter and the stored selection are set, and it is
        // attached again afterwards.
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, rotationLabels)
        // A stored value that is not in the list gives indexOf -1, which is raised to 0, the auto
        // entry. For example, a stored "yes" shows as automatic.
        spinner.setSelection(rotation.indexOf(prefs.nodeRotationEnabled).coerceAtLeast(0), false)
        spinner.onItemSelectedListener = SpinnerSelectionListener(rotation, this, rotationLabels, 1)
        // transports.value may still be null; then bindTransport offers only automatic and the
        // stored transport.
        bindTransport(ViewModelProvider(requireActivity()).get(VpnViewModel::class.java).transports.value)

        // When "Global" is unset it counts as true, and the app picker button is then disabled and
        // removed from the layout.
        val global = prefs.prefs.getBoolean("Global", true)
        appsButton.isEnabled = !global
        appsButton.visibility = if (global) View.GONE else View.VISIBLE
        bindSwitch(view.findViewById(R.id.settings_global_switch), global, 0)
        // Remote config and cached nodes are on unless the stored text is exactly "false"; split
        // tunnel is on only when it is exactly "true".
        bindSwitch(view.findViewById(R.id.settings_remote_config_switch), prefs.useRemoteConfig != "false", 1)
        bindSwitch(view.findViewById(R.id.settings_cached_nodes_switch), prefs.useCachedNodes != "false", 2)
        bindSwitch(view.findViewById(R.id.settings_split_tunnel_switch), prefs.splitTunnelEnabled == "true", 3)
    }

    private fun bindSpinner(spinner: Spinner, values: List<Int>, auto: String, current: Int, mode: Int) {
        val entries = ArrayList(values)
        // A stored count outside 0..5 is appended so it can still be selected. For example, 8
        // gives entries 0..5 and 8, labels auto, 1..5 and "8", and selection index 6.
        if (current !in entries) entries.add(current)
        val labels = ArrayList(entries.map { if (it == 0) auto else it.toString() })
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, labels)
        spinner.setSelection(entries.indexOf(current), false)
        spinner.onItemSelectedListener = SpinnerSelectionListener(entries, this, labels, mode)
    }

    /** The transport choices: automatic ("") and the transports the native client lists. */
    private fun bindTransport(transports: List<TransportOption>?) {
        // The observer can fire while the fragment has no view; the spinner field would then
        // belong to a destroyed view.
        if (view == null) return
        val options = arrayListOf("")
        val labels = arrayListOf(getString(R.string.settings_auto))
        transports?.forEach { options.add(it.tag); labels.add(it.displayName) }
        val current = prefs.transportMode
        // A stored transport the list lacks, for example before the native list arrives, is
        // appended with its tag as its label, so the selection never gets index -1.
        if (current !in options) {
            options.add(current)
            labels.add(current)
        }
        transportSpinner.onItemSelectedListener = null
        transportSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, labels)
        transportSpinner.setSelection(options.indexOf(current), false)
        transportSpinner.onItemSelectedListener = SpinnerSelectionListener(options, this, labels)
    }

    private fun bindSwitch(switch: CompoundButton, checked: Boolean, mode: Int) {
        // setChecked calls the listener at once, so the listener is detached first; otherwise
        // restoring the stored value would run PrefsToggleListener as if the user had toggled it.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(PrefsToggleListener(this, mode))
    }

    /**
     * Shows the saved account and which account actions apply to it. Called on each auth state:
     * connecting verifies the session and saves or clears the account the tab shows.
     */
    fun updateAccountState(state: AuthState) {
        val view = view ?: return
        val name = SupabaseManager.getSavedAccountName()
        val email = SupabaseManager.getSavedLinkedEmail()
        // Being logged in means only that a saved account name exists; the auth state is not
        // consulted here.
        val loggedIn = name != null
        view.findViewById<TextView>(R.id.settings_account_id_text).text =
            if (loggedIn) getString(R.string.settings_account_id, name) else getString(R.string.settings_not_logged_in)
        val emailText = view.findViewById<TextView>(R.id.settings_linked_email_text)
        emailText.text = if (email != null) getString(R.string.settings_linked_email, email) else getString(R.string.settings_no_email)
        fun show(id: Int, visible: Boolean) {
            view.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        }
        show(R.id.settings_linked_email_text, loggedIn)
        show(R.id.settings_login_button, !loggedIn)
        show(R.id.settings_register_button, !loggedIn)
        show(R.id.settings_logout_button, loggedIn)
        show(R.id.settings_top_up_button, loggedIn)
        show(R.id.settings_invite_button, loggedIn)
        show(R.id.settings_delete_account_button, loggedIn)
        // The add and remove e-mail buttons are never both shown: with an account and no linked
        // e-mail only "add" appears, and with one linked only "remove".
        show(R.id.settings_add_email_button, loggedIn && email == null)
        show(R.id.settings_remove_email_button, loggedIn && email != null)
    }

    /** True when the backend is connected and a user is signed in; otherwise says why not. */
    fun ensureAccountOnline(): Boolean {
        val state = SupabaseManager.authState.value
        // All three must hold: a ReadyState, a loaded session, and a saved account name.
        if (state is ReadyState && state.sessionLoaded && SupabaseManager.getSavedAccountName() != null) {
            return true
        }
        // A ReadyState without an account means the user must log in; any other state means the
        // backend is offline, and only that case also asks SupabaseManager to refresh its auth
        // state.
        val message = if (state is ReadyState) R.string.settings_log_in_first else R.string.settings_backend_offline
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        if (state !is ReadyState) SupabaseManager.refreshAuthState()
        return false
    }

    /** The support chat (its address is not in the code; it lives on the vendor's site). */
    fun openFeedbackChat() {
        // startActivity throws when no app can handle the view intent, and the user then sees a
        // toast instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FEEDBACK_URL)))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.cannot_open_link, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val STORE_URL = "https://play.google.com/store/apps/details?id=com.quadarel.bs"
        const val FEEDBACK_URL = "https://www.app-vendor.example/support"

        /** Saves the transport after the whitelist acknowledgement (ItemSelectionAction). */
        @JvmStatic
        fun applySelection(fragment: SettingsFragment, transport: String) = saveTransportMode(fragment, transport)

        @JvmStatic
        fun saveTransportMode(fragment: SettingsFragment, transport: String) {
            val socksPrefs = fragment.prefs.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
            fragment.prefs.prefs = socksPrefs
            socksPrefs.edit().putString("TransportMode", transport).commit()
            fragment.needRestartView.visibility = View.VISIBLE
        }

        /** Refreshes the options from the prefs and the account from the backend. */
        @JvmStatic
        suspend fun reloadSettings(fragment: SettingsFragment) {
            // The coroutine can resume after the view is gone; nothing is bound then.
            val view = fragment.view ?: return
            fragment.bindTunnelOptions(view)
            fragment.updateAccountState(SupabaseManager.authState.value)
            val state = SupabaseManager.authState.value
            val name = SupabaseManager.getSavedAccountName()
            // The backend is asked only for a ready, loaded session with a saved account. A failed
            // fetch is ignored, while cancellation is rethrown so the coroutine ends with the
            // view's lifecycle.
            if (state is ReadyState && state.sessionLoaded && name != null) {
                val user = try {
                    SupabaseManager.fetchCurrentUser()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                // A log-out while the request ran has cleared the account: it stays cleared.
                if (user != null && SupabaseManager.getSavedAccountName() == name) {
                    // Stores the user's linked_email metadata and e-mail, then redraws the account
                    // section with the current auth state.
                    SupabaseManager.persistUserSession(user.userMetadata?.get("linked_email"), user.email)
                    fragment.updateAccountState(SupabaseManager.authState.value)
                }
            }
        }
    }
}
