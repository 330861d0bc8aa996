/*
 * Shows the VPN connection status and a bottom sheet where the user picks how a server is chosen:
 * one of four preset modes, a country, or a single backend group. It also starts and stops the VPN
 * by sending a CONNECT intent to TProxyService. onCreateView checks that the layout has every
 * required view and builds the binding. onViewCreated wires the views, observes the
 * activity-scoped VpnViewModel to restyle the status bar, loads the options JSON into
 * countryCounts and backendGroups, and builds the rows from them. Picking a row saves the mode in
 * VpnPreferences and then toggles or restarts the connection. The summary, highlight and row
 * builders all read selectedMode, countryCounts and backendGroups, so loadServerSelectionOptions
 * has to run before them.
 */
package app.vpn

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.ServerSelectionLayoutBinding
import com.quadarel.bs.MainActivity
import com.quadarel.bs.ModUiHelper
import com.quadarel.bs.R
import com.quadarel.bs.TProxyService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import gfvpnclient.Gfvpnclient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class ServerSelectionFragment : Fragment(), View.OnClickListener {
    /**
     * The three summary views at the top of the sheet. updateSelectedSummary fills them.
     */
    private lateinit var selectedServerName: TextView
    private lateinit var selectedCountryFlag: TextView
    private lateinit var selectedServerCount: TextView
    /**
     * Created in onViewCreated. It holds the saved serverSelectionMode and the isEnabled flag, and
     * toggleVpn uses that flag to decide between connecting and disconnecting.
     */
    lateinit var prefs: VpnPreferences

    /**
     * True while startVpnJob's disconnect-then-reconnect coroutine runs. It is reset when that
     * coroutine finishes or in onDestroyView.
     */
    private var connectPending = false
    /**
     * At most one restart runs at a time, because startVpnJob cancels any earlier job before it
     * launches a new one.
     */
    private var connectJob: Job? = null
    
    /**
     * Maps a selection code to its summed server count, with keys in ascending order. It is set to
     * empty when the options JSON cannot be read.
     */
    @JvmField var countryCounts: Map<String, Int> = emptyMap()
    /**
     * Backend group names in sorted order. A mode equal to one of them is treated as a single
     * server, not a country, and this check comes before the country fallback in both the summary
     * and the highlight.
     */
    @JvmField var backendGroups: List<String> = emptyList()

    private lateinit var statusIcon: ImageView
    private lateinit var modeIcon: ImageView
    private lateinit var arrowIcon: ImageView
    /**
     * Found inside the status include. Besides taking clicks, its enabled flag also gates
     * selectMode: the CONNECTING state turns it off.
     */
    lateinit var vpnToggle: View
    private lateinit var serverTitle: TextView
    private lateinit var serverSubtitle: TextView
    private lateinit var expandIcon: ImageView
    lateinit var extendServiceButton: Button
    
    /**
     * Wall-clock time of the last toggle that toggleVpn accepted. Zero counts as "long ago", and
     * startVpnJob resets the value to zero.
     */
    private var lastConnectMillis = 0L
    /**
     * Used twice: as the debounce window in toggleVpn and as the wait between disconnect and
     * reconnect in startVpnJob.
     */
    private val connectDebounceMillis = 3000L
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs when the fragment is shown or hidden with fragment transactions. Becoming visible again
     * restarts the activity's status job. The as? cast skips the call when the host is some other
     * activity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            (activity as? MainActivity)?.restartStatusJob()
        }
    }

    /**
     * Unlike onHiddenChanged, this cast requires the host to be MainActivity and throws
     * ClassCastException otherwise.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).restartStatusJob()
    }

    /**
     * Looks up each required view in a fixed order, recording its id in missingId before each
     * lookup. The first lookup that fails can then be reported by resource name. Some views are
     * checked only for presence, while the rest are handed to ServerSelectionLayoutBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.server_selection_layout, container, false)
        // Every view the binding needs must be present; otherwise the first missing one is reported
        var missingId = R.id.server_content
        // A do-while(false) loop labelled bind works as a block with an early exit. Any break@bind
        // skips to the throw below, and only a complete pass reaches return root.
        bind@ do {
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) == null) break@bind
            missingId = R.id.header_text
            val headerText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.serverTitle
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.header_divider
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) break@bind
            missingId = R.id.serverSubtitle
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) break@bind
            missingId = R.id.extendServiceButton
            if (ViewBindings.findChildViewById<MaterialButton>(view, missingId) == null) break@bind
            missingId = R.id.expandIcon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) break@bind
            missingId = R.id.content_frame
            val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: break@bind
            missingId = R.id.menu_button
            if (ViewBindings.findChildViewById<ImageButton>(view, missingId) == null) break@bind
            missingId = R.id.info_text
            val infoText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.info_card
            val infoCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: break@bind
            missingId = R.id.info_row
            val infoRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.info_row_text
            val infoRowText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.vpn_card
            if (ViewBindings.findChildViewById<CardView>(view, missingId) == null) break@bind
            // The layout's root must be a CoordinatorLayout, or this cast throws. The bottom sheet
            // behaviour used later depends on that parent as well.
            val root = view as CoordinatorLayout
            _binding = ServerSelectionLayoutBinding(root, headerText, contentFrame, infoText, infoCard, infoRow, infoRowText)
            // Copies the binding into the @JvmField fields that the Java callbacks read.
            binding = _binding
            rootView = root
            return root
        } while (false)
        // Reached only through a break. getResourceName gives the full package:type/name form of
        // the id that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val modeTextIds = intArrayOf(
        R.string.mode_text_1, R.string.mode_text_2, R.string.mode_text_3, R.string.mode_text_4, R.string.mode_text_5,
        R.string.mode_text_6, R.string.mode_text_7, R.string.mode_text_8, R.string.mode_text_9, R.string.mode_text_10
    )

    @JvmField var unusedCounter = 0

    lateinit var vpnStateViewModel: VpnViewModel
    private var _binding: ServerSelectionLayoutBinding? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * pollRunnable's run does nothing. onDestroyView removes any pending post of it from
     * pollHandler.
     */
    @JvmField val pollHandler = Handler(Looper.getMainLooper())
    @JvmField val pollRunnable: ResetRunnable = object : ResetRunnable() {
        override fun run() {}
    }
    /**
     * Defaults to "auto" until onViewCreated loads the saved mode. It holds one of the four preset
     * keys, a backend group name, or a country selection code.
     */
    @JvmField var selectedMode = "auto"

    // Binding and views read by the Java callbacks (MainStateCallback, MainClickListener,
    // CollapseBottomSheetListener, VpnStartupCheck). binding and rootView are set in onCreateView;
    // the current layout has none of the other views, so they stay null.
    @JvmField var binding: ServerSelectionLayoutBinding? = null
    @JvmField var rootView: View? = null
    @JvmField var powerIcon: ImageView? = null
    @JvmField var outerCircleBackground: ImageView? = null
    @JvmField var middleCircleBackground: ImageView? = null
    @JvmField var logo: ImageView? = null
    @JvmField var daysLeftText: TextView? = null
    @JvmField var expiryDateText: TextView? = null
    @JvmField var useAlternateDisconnectedHint = false

    /**
     * Needs the _binding that onCreateView created; the !! throws if that step did not run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = _binding!!
        val contentFrame = binding.contentFrame
        // The toggle, the icons and the disabled overlay sit inside the statusMain include in the
        // content frame, so they are looked up from it rather than from the root view.
        val statusInclude = contentFrame.findViewById<View>(R.id.statusMain)
        statusIcon = statusInclude.findViewById(R.id.statusIcon)
        modeIcon = statusInclude.findViewById(R.id.modeIcon)
        arrowIcon = statusInclude.findViewById(R.id.arrowIcon)
        
        vpnToggle = statusInclude.findViewById(R.id.vpnToggle)
        
        // Created before the click listeners are attached below, because toggleVpn and selectMode
        // read prefs as soon as the user taps.
        prefs = VpnPreferences(requireContext())
        
        serverTitle = view.findViewById(R.id.serverTitle)
        serverSubtitle = view.findViewById(R.id.serverSubtitle)
        expandIcon = view.findViewById(R.id.expandIcon)
        extendServiceButton = view.findViewById(R.id.extendServiceButton)
        
        vpnToggle.setOnClickListener(this)
        extendServiceButton.setOnClickListener(this)

        // Scoped to the activity, so this fragment shares state with the activity and any other
        // fragment that asks the same provider.
        vpnStateViewModel = ViewModelProvider(requireActivity()).get(VpnViewModel::class.java)

        vpnStateViewModel.message.observe(viewLifecycleOwner) { msg ->

        }
        // CONNECTING disables the toggle and shows the overlay so that taps are blocked. Every
        // other handled state enables the toggle again. A state not listed here leaves the views
        // unchanged.
        vpnStateViewModel.connectionState.observe(viewLifecycleOwner) { state ->
            when (state) {
                ConnectionState.CONNECTING -> {
                    vpnToggle.isEnabled = false
                    statusInclude.findViewById<View>(R.id.vpnToggleDisabledOverlay).visibility = View.VISIBLE
                    statusIcon.setImageResource(android.R.drawable.presence_online)
                    statusIcon.clearColorFilter()
                    serverTitle.text = getString(R.string.status_connecting)
                    serverSubtitle.text = getString(R.string.status_connecting)
                }
                // The country for the title may arrive before or after CONNECTED. This branch
                // covers the case where it arrived first, and the accountId observer covers the
                // opposite order.
                ConnectionState.CONNECTED -> {
                    vpnToggle.isEnabled = true
                    statusInclude.findViewById<View>(R.id.vpnToggleDisabledOverlay).visibility = View.GONE
                    statusIcon.setImageResource(android.R.drawable.presence_online)
                    statusIcon.clearColorFilter()
                    serverTitle.text = getString(R.string.status_connected)
                    serverSubtitle.text = getString(R.string.status_connected)
                    statusInclude.setBackgroundResource(R.drawable.status_bar_connected)
                    // The node's country (from VPN_NODE_INFO, kept in accountId) names the connection.
                    (vpnStateViewModel.accountId.value as? String)?.takeIf { it.isNotEmpty() }?.let { serverTitle.text = it }
                }
                ConnectionState.ERROR -> {
                    vpnToggle.isEnabled = true
                    statusInclude.findViewById<View>(R.id.vpnToggleDisabledOverlay).visibility = View.GONE
                    statusIcon.setImageResource(android.R.drawable.presence_busy)
                    statusIcon.setColorFilter(Color.RED)
                    serverTitle.text = getString(R.string.status_connect_error)
                    serverSubtitle.text = getString(R.string.status_connect_error)
                    statusInclude.setBackgroundResource(R.drawable.status_bar_bg)
                }
                ConnectionState.DISCONNECTED -> {
                    vpnToggle.isEnabled = true
                    statusInclude.findViewById<View>(R.id.vpnToggleDisabledOverlay).visibility = View.GONE
                    statusIcon.setImageResource(android.R.drawable.presence_busy)
                    statusIcon.setColorFilter(Color.GRAY)
                    serverTitle.text = getString(R.string.status_not_connected)
                    serverSubtitle.text = getString(R.string.status_not_connected)
                    statusInclude.setBackgroundResource(R.drawable.status_bar_bg)
                }
                else -> {}
            }
        }
        // A non-null status text replaces the subtitle that the state observer set.
        vpnStateViewModel.statusText.observe(viewLifecycleOwner) { text ->
            if (text != null) {
                serverSubtitle.text = text.toString()
            }
        }
        vpnStateViewModel.serverIp.observe(viewLifecycleOwner) { ip ->

        }
        // Changes the title only while the state is CONNECTED and the id is a non-empty String, so
        // a late node update cannot overwrite a disconnected or error title.
        vpnStateViewModel.accountId.observe(viewLifecycleOwner) { aid ->
            if (vpnStateViewModel.connectionState.value == ConnectionState.CONNECTED && (aid as? String).orEmpty().isNotEmpty()) {
                serverTitle.text = aid as String
            }

        }
        // A zero value leaves the rows as onViewCreated built them. The reload reads the new
        // options first, then rebuilds the rows, and only then refreshes the summary and the
        // highlight, which depend on the new fields and tags.
        vpnStateViewModel.daysLeft.observe(viewLifecycleOwner) { updates ->
            // daysLeft counts CONFIG_UPDATED broadcasts: the client's node list changed, so the
            // server list is read again.
            if (updates != 0) {
                loadServerSelectionOptions()
                populateServerList(view)
                updateSelectedSummary(selectedMode)
                highlightSelection(view, selectedMode)
            }

        }
        vpnStateViewModel.accountStatus.observe(viewLifecycleOwner) { status ->

        }
        vpnStateViewModel.autoConnectState.observe(viewLifecycleOwner) { autoConnect ->

        }

        // This runs in the view's lifecycleScope, so it stops with the view and a recreated view
        // starts one collector again.
        viewLifecycleOwner.lifecycleScope.launch {
            vpnStateViewModel.collectVpnState()
        }

        // The lookup may return null; in that case no listener is attached.
        val menuButton = view.findViewById<ImageButton>(R.id.menu_button)
        menuButton?.setOnClickListener {
            (requireActivity() as? MainActivity)?.navigateTo(R.id.navigation_profile)
        }

        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet is a direct
        // child of a CoordinatorLayout and has that behaviour set.
        val sheet = view.findViewById<LinearLayout>(R.id.bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheet)
        this.bottomSheetBehavior = behavior
        
        selectedServerName = view.findViewById(R.id.selected_server_name)
        selectedCountryFlag = view.findViewById(R.id.selected_country_flag)
        selectedServerCount = view.findViewById(R.id.selected_server_count)
        
        // Loaded before the saved mode is shown, because backendGroups decides whether that mode
        // is drawn as a server or as a country.
        loadServerSelectionOptions()
        
        selectedMode = prefs.serverSelectionMode
        updateSelectedSummary(selectedMode)
        
        val header = view.findViewById<LinearLayout>(R.id.selected_server_header)
        header.setOnClickListener { 
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        
        // Turns the expand arrow by 180 degrees while the sheet is fully expanded and back to 0 in
        // every other state.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, state: Int) {
                val expand = view.findViewById<ImageView>(R.id.expandIcon)
                expand?.setRotation(if (state == BottomSheetBehavior.STATE_EXPANDED) 180f else 0f)
            }
            override fun onSlide(sheet: View, slideOffset: Float) {
            }
        })

        // The four preset rows. Only the view and the mode key affect what a click does.
        bindModeOption(view, R.id.auto_option, "auto", "⚡", getString(R.string.server_auto_title), getString(R.string.server_auto_desc))
        bindModeOption(view, R.id.performance_option, "performance", "🚀", getString(R.string.server_performance_title), getString(R.string.server_performance_desc))
        bindModeOption(view, R.id.reliability_option, "reliability", "🛡️", getString(R.string.server_reliability_title), getString(R.string.server_reliability_desc))
        bindModeOption(view, R.id.whitelist_ru_option, "whitelist-ru", "🇷🇺", getString(R.string.server_whitelist_ru_title), getString(R.string.server_whitelist_ru_desc))
        
        // The rows have to exist before highlightSelection runs, because it finds dynamic rows by
        // their tags.
        populateServerList(view)
        highlightSelection(view, selectedMode)

        // This listener fires on every layout pass. A bottom of 0 is skipped because it means the
        // header has not been laid out yet. The peek height is set only when it differs, so the
        // call does not trigger another layout every time.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            // Keep the collapsed sheet tall enough to show the selected server header
            val peekRef = header.bottom
            if (peekRef > 0 && bottomSheetBehavior.getPeekHeight() != peekRef) {
                bottomSheetBehavior.setPeekHeight(peekRef)
            }
        }
        
        ModUiHelper.applyModLayout(view)

    }

    /**
     * Reads the client library's options JSON for the app's files directory. The object has three
     * optional sections: countries (key to count), backendGroups (an array of names) and
     * transports (an array of objects with name and tag). A section that is missing yields an
     * empty result. Any exception, from the call or from parsing, resets countries and groups to
     * empty but leaves the view model's transports as they were.
     */
    fun loadServerSelectionOptions() {
        try {
            val filesDir = requireContext().filesDir.absolutePath
            val json = Gfvpnclient.getServerSelectionOptionsJSON(filesDir)
            val root = JSONObject(json)
            
            // Several keys can share one selection code; their counts are summed
            val countryMap = LinkedHashMap<String, Int>()
            root.optJSONObject("countries")?.let { countries ->
                for (key in countries.keys()) {
                    // Example: if two keys both parse to selection code X with counts 3 and 2,
                    // countryMap ends up with X mapped to 5.
                    val code = ServerHelpers.parseCountryCode(key)
                    val count = countries.getInt(key)
                    val existing = countryMap[code.selectionCode] ?: 0
                    countryMap[code.selectionCode] = existing + count
                }
            }
            // associate builds an insertion-ordered map, so the country rows appear in ascending
            // order of selection code.
            countryCounts = countryMap.entries.sortedBy { it.key }.associate { it.key to it.value }
            
            val groups = mutableListOf<String>()
            root.optJSONArray("backendGroups")?.let { arr ->
                for (i in 0 until arr.length()) {
                    groups.add(arr.getString(i))
                }
            }
            backendGroups = groups.sorted()
            
            val transportsList = mutableListOf<TransportOption>()
            root.optJSONArray("transports")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val transport = arr.getJSONObject(i)
                    // Each transport object must have both name and tag; if one is missing,
                    // getString throws and the catch below runs.
                    transportsList.add(TransportOption(transport.getString("name"), transport.getString("tag")))
                }
            }
            vpnStateViewModel.transports.value = transportsList

        } catch (ignored: Exception) {
            countryCounts = emptyMap()
            backendGroups = emptyList()
        }
    }
    
    /**
     * getQuantityString chooses the plural form by count and also puts count into the text. The
     * country name and flag come from the country code, while the returned code is the selection
     * code used for tags and modes.
     */
    private fun buildCountryInfo(count: Int, key: String): CountryInfo {
        val serversText = resources.getQuantityString(R.plurals.server_count_format, count, count)
        val parsed = ServerHelpers.parseCountryCode(key)
        val code = parsed.countryCode
        val countryName = ServerHelpers.getCountryName(code)
        val flag = ServerHelpers.countryCodeToFlag(code)
        return CountryInfo(parsed.selectionCode, countryName, flag, serversText, parsed.isRelay)
    }
    
    /**
     * Example: a group that parses to a country with number 2 and the relay flag set gives the
     * country name, then " #2", then the relay label in parentheses. A name that does not parse is
     * returned unchanged.
     */
    private fun describeServer(server: String): String {
        val parsed = ServerHelpers.parseBackendGroup(server) ?: return server
        val num = parsed.serverNumber
        var base = ServerHelpers.getCountryName(parsed.countryCode)
        if (num.isNotEmpty()) {
            base = "$base #$num"
        }
        return if (parsed.isRelay) "$base (${getString(R.string.server_relay)})" else base
    }
    
    /**
     * Truncates rather than rounds. For example, at density 2.75, 12 dp gives 33 px and 1 dp gives
     * 2 px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Always saves the mode, updates the summary and highlight, and collapses the sheet. While the
     * toggle is disabled (CONNECTING), only the saved mode changes, and toggleVpn reads it on the
     * next connect. A connected session is restarted through startVpnJob. Any other state,
     * including null, goes to toggleVpn, whose debounce may drop the call.
     */
    private fun selectMode(view: View, mode: String) {
        selectedMode = mode
        prefs.serverSelectionMode = mode
        updateSelectedSummary(mode)
        highlightSelection(view, mode)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (!vpnToggle.isEnabled) return
        // An active connection is restarted with the new mode
        when (vpnStateViewModel.connectionState.value) {
            ConnectionState.DISCONNECTED -> toggleVpn()
            ConnectionState.CONNECTED, ConnectionState.CONNECTING -> startVpnJob()
            else -> toggleVpn()
        }
    }

    /**
     * Checks the four preset keys first, then backend group membership, and treats anything else
     * as a country selection code.
     */
    fun updateSelectedSummary(mode: String) {
        if (mode == "auto") {
            selectedCountryFlag.text = "⚡"
            selectedServerName.text = getString(R.string.server_auto_title)
            selectedServerCount.text = getString(R.string.server_auto_desc)
        } else if (mode == "performance") {
            selectedCountryFlag.text = "🚀"
            selectedServerName.text = getString(R.string.server_performance_title)
            selectedServerCount.text = getString(R.string.server_performance_desc)
        } else if (mode == "reliability") {
            selectedCountryFlag.text = "🛡️"
            selectedServerName.text = getString(R.string.server_reliability_title)
            selectedServerCount.text = getString(R.string.server_reliability_desc)
        } else if (mode == "whitelist-ru") {
            selectedCountryFlag.text = "🇷🇺"
            selectedServerName.text = getString(R.string.server_whitelist_ru_title)
            selectedServerCount.text = getString(R.string.server_whitelist_ru_desc)
        } else if (backendGroups.contains(mode)) {
            val parsed = ServerHelpers.parseBackendGroup(mode)
            // When the group does not parse, the country code comes from removing every digit run
            // and normalising what is left. For example, "ab12" becomes "ab" before normalisation.
            val code = parsed?.countryCode ?: mode.replace("[\\d]+".toRegex(), "").let { ServerHelpers.normalizeCountryCode(it) }
            val flag = ServerHelpers.countryCodeToFlag(code)
            val name = describeServer(mode)
            selectedCountryFlag.text = flag
            selectedServerName.text = name
            // For a backend group, the third line shows the raw group name instead of a server
            // count.
            selectedServerCount.text = mode
        } else {
            // A saved code that is no longer offered still shows a summary, with a count of 0.
            val count = countryCounts[mode] ?: 0
            val countryInfo = buildCountryInfo(count, mode)
            val name = countryInfo.name
            selectedCountryFlag.text = countryInfo.flag
            val finalName = if (countryInfo.isRelay) "$name (${getString(R.string.server_relay)})" else name
            selectedServerName.text = finalName
            selectedServerCount.text = countryInfo.serverCount
        }
    }
    
    /**
     * Resets every preset row and every tagged dynamic row, then marks the row that matches mode.
     * The tags must match the country_ and server_ tags set in populateServerList. A mode that
     * matches no row leaves nothing highlighted.
     */
    fun highlightSelection(view: View, mode: String) {
        val autoOption = view.findViewById<LinearLayout?>(R.id.auto_option)
        autoOption?.setBackgroundResource(R.drawable.liquid_selector_bg)
        
        val perfOption = view.findViewById<LinearLayout?>(R.id.performance_option)
        perfOption?.setBackgroundResource(R.drawable.liquid_selector_bg)
        
        val relOption = view.findViewById<LinearLayout?>(R.id.reliability_option)
        relOption?.setBackgroundResource(R.drawable.liquid_selector_bg)
        
        val ruOption = view.findViewById<LinearLayout?>(R.id.whitelist_ru_option)
        ruOption?.setBackgroundResource(R.drawable.liquid_selector_bg)
        
        val serverListContainer = view.findViewById<LinearLayout?>(R.id.server_list_container)
        for (code in countryCounts.keys) {
            val card = serverListContainer?.findViewWithTag<LinearLayout>("country_$code")
            card?.setBackgroundResource(android.R.color.transparent)
        }
        for (server in backendGroups) {
            val card = serverListContainer?.findViewWithTag<LinearLayout>("server_$server")
            card?.setBackgroundResource(android.R.color.transparent)
        }
        
        val selected = when {
            mode == "auto" -> view.findViewById<LinearLayout?>(R.id.auto_option)
            mode == "performance" -> view.findViewById<LinearLayout?>(R.id.performance_option)
            mode == "reliability" -> view.findViewById<LinearLayout?>(R.id.reliability_option)
            mode == "whitelist-ru" -> view.findViewById<LinearLayout?>(R.id.whitelist_ru_option)
            backendGroups.contains(mode) -> serverListContainer?.findViewWithTag<LinearLayout>("server_$mode")
            else -> serverListContainer?.findViewWithTag<LinearLayout>("country_$mode")
        }
        selected?.setBackgroundResource(R.drawable.liquid_selected_bg)
    }
    
    /**
     * Rebuilds the dynamic rows inside the static container. Country rows go just before
     * server_list_divider, and backend group rows are appended after the servers header. It first
     * removes the tagged rows and the untagged dividers from an earlier build, so calling it again
     * does not duplicate rows.
     */
    fun populateServerList(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.server_list_container)
        val divider = view.findViewById<View>(R.id.server_list_divider)
        val header = view.findViewById<TextView>(R.id.server_list_header)
        val countriesHeader = view.findViewById<TextView>(R.id.countries_header)

        // Drop rows and untagged dividers left over from a previous build
        val toRemove = mutableListOf<View>()
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            val tag = child.tag as? String
            if (tag?.startsWith("country_") == true || tag?.startsWith("server_") == true) {
                toRemove.add(child)
            }
        }
        
        // The untagged children between the countries header and the divider are the per-country
        // divider lines. Static children with a tag are kept.
        val idx = container.indexOfChild(countriesHeader)
        val divIdx = container.indexOfChild(divider)
        if (idx >= 0 && divIdx > idx) {
            for (i in idx + 1 until divIdx) {
                val child = container.getChildAt(i)
                if (child.tag == null) {
                    toRemove.add(child)
                }
            }
        }
        
        // Everything untagged after the servers header is treated as a server divider from the
        // previous build.
        val hdrIdx = container.indexOfChild(header)
        if (hdrIdx >= 0) {
            for (i in hdrIdx + 1 until container.childCount) {
                val child = container.getChildAt(i)
                if (child.tag == null) {
                    toRemove.add(child)
                }
            }
        }
        
        // Removal happens after the scans so that removing a view does not shift the indices still
        // being read.
        for (child in toRemove) {
            container.removeView(child)
        }
        
        // The server section stays hidden unless there is at least one backend group.
        divider?.setVisibility(View.GONE)
        header?.setVisibility(View.GONE)
        countriesHeader?.text = getString(R.string.countries_header_format, countryCounts.size)

        // If the divider is not found, this is -1 and the country rows are appended at the end.
        var insertIndex = container.indexOfChild(divider)

        for ((key, count) in countryCounts) {
            val countryInfo = buildCountryInfo(count, key)
            val ctx = requireContext()
            
            val card = LinearLayout(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
                setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12))
                
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
                isClickable = true
                isFocusable = true
            }
            
            val flagView = TextView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
                    setMarginEnd(dpToPx(12))
                }
                text = countryInfo.flag
                textSize = 28f
                gravity = Gravity.CENTER
            }
            card.addView(flagView)
            
            val nameStr = if (countryInfo.isRelay) "${countryInfo.name} (${getString(R.string.server_relay)})" else countryInfo.name
            val nameView = TextView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                text = nameStr
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.parseColor("#E0E0E0"))
                try {
                    setTypeface(resources.getFont(R.font.comfortaa))
                } catch (ignored: Exception) {
                }
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                textSize = 16f
            }
            card.addView(nameView)
            
            val infoView = TextView(ctx).apply {
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.CENTER_VERTICAL
                layoutParams = lp
                text = countryInfo.serverCount
                textSize = 13f
                setTextColor(Color.parseColor("#B0B0B0"))
                try {
                    setTypeface(resources.getFont(R.font.comfortaa))
                } catch (ignored: Exception) {
                }
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
            }
            card.addView(infoView)
            
            // Clicking a country row selects its selection code as the mode.
            card.setOnClickListener { v ->
                onModeSelected(view, v, countryInfo.code, countryInfo.flag, nameStr, countryInfo.serverCount)
            }
            card.tag = "country_${countryInfo.code}"
            
            // Each card goes at insertIndex and its divider just after it, which pushes
            // server_list_divider further down. Example: with the divider at 5, the first card
            // goes to 5 and its line to 6, so the next card goes to 7, keeping the countries in
            // map order.
            if (insertIndex >= 0) {
                container.addView(card, insertIndex)
            } else {
                container.addView(card)
            }
            
            val countryDivider = View(ctx).apply {
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1))
                lp.setMarginStart(dpToPx(52))
                layoutParams = lp
                setBackgroundColor(Color.parseColor("#332A2A2A"))
            }
            
            if (insertIndex >= 0) {
                container.addView(countryDivider, insertIndex + 1)
            } else {
                container.addView(countryDivider)
            }
            insertIndex += 2
        }
        
        // Server rows are appended to the container's end, which is the range the removal pass
        // scans from the servers header onward.
        if (backendGroups.isNotEmpty()) {
            divider?.setVisibility(View.VISIBLE)
            header?.setVisibility(View.VISIBLE)
            header?.text = getString(R.string.servers_header_format, backendGroups.size)

            for (server in backendGroups) {
                val ctx = requireContext()
                val parsed = ServerHelpers.parseBackendGroup(server)
                // Uses the same digit-stripping fallback as updateSelectedSummary, so a row and
                // its summary show the same flag.
                val code = parsed?.countryCode ?: server.replace("[\\d]+".toRegex(), "").let { ServerHelpers.normalizeCountryCode(it) }
                val flag = ServerHelpers.countryCodeToFlag(code)
                val name = describeServer(server)
                
                val card = LinearLayout(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12))
                    
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    setBackgroundResource(outValue.resourceId)
                    isClickable = true
                    isFocusable = true
                }
                
                val flagView = TextView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
                        setMarginEnd(dpToPx(12))
                    }
                    text = flag
                    textSize = 28f
                    gravity = Gravity.CENTER
                }
                card.addView(flagView)
                
                val nameView = TextView(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    text = name
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(Color.parseColor("#E0E0E0"))
                    try {
                        setTypeface(resources.getFont(R.font.comfortaa))
                    } catch (ignored: Exception) {
                    }
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    textSize = 16f
                }
                card.addView(nameView)
                
                val infoView = TextView(ctx).apply {
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER_VERTICAL
                    layoutParams = lp
                    text = server
                    textSize = 13f
                    setTextColor(Color.parseColor("#B0B0B0"))
                    try {
                        setTypeface(resources.getFont(R.font.comfortaa))
                    } catch (ignored: Exception) {
                    }
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                }
                card.addView(infoView)
                
                // The mode stored for a server row is the raw group name, which is also what
                // updateSelectedSummary and highlightSelection check against backendGroups.
                card.setOnClickListener { v ->
                    onModeSelected(view, v, server, flag, name, server)
                }
                card.tag = "server_$server"
                
                container.addView(card)
                
                val serverDivider = View(ctx).apply {
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1))
                    lp.setMarginStart(dpToPx(52))
                    layoutParams = lp
                    setBackgroundColor(Color.parseColor("#332A2A2A"))
                }
                container.addView(serverDivider)
            }
        }
    }
    
    /**
     * Only view and mode are read. Selecting "whitelist-ru" waits for the acknowledgement. If the
     * user declines, the current mode's highlight is drawn again and nothing is saved.
     */
    fun onModeSelected(view: View, optionView: View, mode: String, flag: String, name: String, count: String) {
        if (mode == "whitelist-ru") {
            // The whitelist mode is applied only after the user acknowledges it
            ServerHelpers.ensureWhitelistAcknowledged(requireContext(), prefs, {
                selectMode(view, mode)
            }, {
                highlightSelection(view, selectedMode)
            })
            return
        }
        selectMode(view, mode)
    }
    
    /**
     * A preset row that is missing from the layout is skipped without a listener.
     */
    private fun bindModeOption(view: View, resId: Int, mode: String, flag: String, name: String, count: String) {
        val optionView = view.findViewById<LinearLayout?>(resId)
        if (optionView != null) {
            optionView.setOnClickListener { onModeSelected(view, it, mode, flag, name, count) }
        }
    }
    
    /**
     * Returns when the fragment is detached. Taps within 3000 ms of the last accepted one are
     * dropped: for example, accepted at 10000, ignored at 12000, accepted at 13000. The choice
     * between connect and disconnect follows prefs.isEnabled, not the view model's state.
     */
    private fun toggleVpn() {
        val ctx = context ?: return
        val now = System.currentTimeMillis()
        // Taps inside the debounce window are ignored
        if (now - lastConnectMillis < connectDebounceMillis) {
            return
        }
        lastConnectMillis = now
        if (prefs.isEnabled) {
            prefs.isEnabled = false
            vpnStateViewModel.disconnect(ctx)
            return
        }
        
        prefs.isEnabled = true
        // Setting CONNECTING here makes the state observer disable the toggle before the service
        // starts.
        vpnStateViewModel.setConnectionState(ConnectionState.CONNECTING, ctx.getString(R.string.status_connecting))
        
        // A separate VpnPreferences instance is used because its store is switched to SocksPrefs
        // below. selectedApps is read after that switch.
        val connectPrefs = VpnPreferences(ctx)
        val selectionMode = connectPrefs.serverSelectionMode
        val transportMode = connectPrefs.transportMode
        val simConn = connectPrefs.simultaneousConnections
        val nodeRot = connectPrefs.nodeRotationEnabled
        val maxConcurrent = connectPrefs.maxConcurrentAttempts
        val useRemote = connectPrefs.useRemoteConfig
        val useCached = connectPrefs.useCachedNodes
        val splitTunnel = connectPrefs.splitTunnelEnabled
        val socksPrefs = ctx.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
        connectPrefs.prefs = socksPrefs
        // The SOCKS auth flag is stored as a string and defaults to "true". Global routing
        // defaults to true.
        val authRequired = socksPrefs.getString("SocksAuthEnabled", "true") ?: "true"

        val globalRouting = socksPrefs.getBoolean("Global", true)
        val apps = connectPrefs.selectedApps ?: emptySet()
        
        val intent = Intent(ctx, TProxyService::class.java)
            .setAction("com.quadarel.bs.CONNECT")
            .putExtra("SERVER_SELECTION_MODE", selectionMode)
            .putExtra("TRANSPORT_MODE", transportMode)
            .putExtra("SIMULTANEOUS_CONNECTIONS", simConn)
            .putExtra("NODE_ROTATION_ENABLED", nodeRot)
            .putExtra("MAX_CONCURRENT_ATTEMPTS", maxConcurrent)
            .putExtra("USE_REMOTE_CONFIG", useRemote)
            .putExtra("USE_CACHED_NODES", useCached)
            .putExtra("USE_MAPPED_DNS", true)
            .putExtra("SPLIT_TUNNEL_ENABLED", splitTunnel)
            .putExtra("SOCKS_AUTH_ENABLED", authRequired)
            .putExtra("GLOBAL", globalRouting)
            .putExtra("APPS", ArrayList(apps))
            
        // startService can throw, for example IllegalStateException when the app is not allowed to
        // start a service from the background. Any exception rolls back the enabled flag and shows
        // a short error.
        try {
            ctx.startService(intent)
        } catch (e: Exception) {
            prefs.isEnabled = false
            vpnStateViewModel.setConnectionState(ConnectionState.DISCONNECTED, ctx.getString(R.string.status_connect_error_short))
        }
    }

    /**
     * Clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.vpnToggle) {
            toggleVpn()
            return
        }

        if (id != R.id.extendServiceButton) {
            return
        }

        // The toast text depends on whether a user id is known.
        val message = if (SupabaseManager.lastKnownUserId != null) {
            getString(R.string.extend_with_user)
        } else {
            getString(R.string.extend_no_user)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

        activity
            ?.findViewById<BottomNavigationView>(R.id.navigation)
            ?.setSelectedItemId(R.id.navigation_plugin)
        // The bottom menu has no plugin item any more; MainActivity maps it to the settings tab.
        (activity as? MainActivity)?.navigateTo(R.id.navigation_plugin)

        return
    }

    /**
     * The restart job is cancelled and the poll callback removed before the view goes away. The
     * binding fields are cleared because the fragment instance can outlive its view, for example
     * on the back stack.
     */
    override fun onDestroyView() {
        connectJob?.cancel()
        connectJob = null
        connectPending = false
        pollHandler.removeCallbacks(pollRunnable)
        super.onDestroyView()
        _binding = null
        binding = null
        rootView = null
    }

    /**
     * getViewLifecycleOwner throws IllegalStateException when there is no view, hence the early
     * return. Runs disconnect, a 3000 ms wait, then connect. Cancelling the job during the wait
     * stops it before the reconnect.
     */
    private fun startVpnJob() {
        if (view == null) return
        connectJob?.cancel()
        connectPending = true
        connectJob = viewLifecycleOwner.lifecycleScope.launch {
            val ctx = context ?: return@launch
            // Clearing isEnabled first makes the later toggleVpn call take the connect branch.
            prefs.isEnabled = false
            vpnStateViewModel.disconnect(ctx)
            delay(connectDebounceMillis)
            // Resetting the timestamp to zero makes the debounce check in toggleVpn pass, because
            // now minus 0 is far above the 3000 ms window. A tap during the wait that already
            // connected leaves nothing to do.
            lastConnectMillis = 0L
            if (!prefs.isEnabled) toggleVpn()
            connectPending = false
        }
    }

}
