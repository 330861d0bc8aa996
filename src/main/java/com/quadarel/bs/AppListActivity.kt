/*
 * Shows the installed apps in a searchable, sortable list where the user ticks which ones to
 * include, and stores the ticked package names as the "Apps" string set in the "SocksPrefs"
 * preferences. onCreate binds the views, then loads the apps on the IO dispatcher inside
 * lifecycleScope. Only after that load finishes does it create the adapter, wire the search,
 * select-all and sort controls, and refresh the counter and warning. Callers that may run before
 * the load finishes guard with ::adapter.isInitialized. The selection is saved on every pause and
 * on the save menu action, and each save overwrites the whole stored set.
 */
package com.quadarel.bs

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.vpn.AppListAdapter
import app.vpn.AppListClickListener
import app.vpn.InstalledApp
import app.vpn.LoadInstalledApps
import app.vpn.SortMode
import app.vpn.VpnPreferences
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ActivityAppListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppListActivity : AppCompatActivity() {
    lateinit var binding: ActivityAppListBinding
    lateinit var adapter: AppListAdapter
    lateinit var prefs: VpnPreferences
    /**
     * True only while updateSelectionState sets the select-all box from code; it is reset to false
     * right after that single assignment.
     */
    @JvmField
    var updatingCheckbox = false
    /**
     * Loaded apps minus protectedPackages; empty until the background load completes, so findApp
     * returns null before then.
     */
    var apps: List<InstalledApp> = ArrayList()
    @JvmField
    var sortMode = SortMode.SELECTED_FIRST

    companion object {
        /**
         * Packages removed from the loaded list before it reaches the adapter, so they cannot be
         * shown or ticked.
         */
        @JvmField
        val protectedPackages = setOf(
            "com.google.android.gms",
        )

        /** Listed even without a launcher activity: Gemini and the Google app, for the warnings. */
        @JvmField
        val ADDITIONAL_PACKAGES = setOf("com.google.android.apps.bard", "com.google.android.googlequicksearchbox")
    }

    /**
     * Linear search over apps by package name; returns the first match, or null when the package
     * is absent or loading has not finished.
     */
    fun findApp(pkg: String): InstalledApp? {
        return apps.firstOrNull { it.info.packageName == pkg }
    }

    /**
     * Caps the font scale at 1.30 before the base context is attached, so everything this activity
     * inflates uses the capped value: a system scale of 1.5 becomes 1.30, while 1.15 is kept.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.fontScale = if (config.fontScale > 1.30f) 1.30f else config.fontScale
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_app_list, null, false)
        // Required child views are looked up in order; the first missing one is reported
        var missingId = R.id.app_count_text
        // Each failed lookup leaves run early with missingId naming that view; getting through
        // every lookup binds the views and returns before the throw below.
        run {
            val countText = ViewBindings.findChildViewById<TextView>(view, R.id.app_count_text) ?: return@run
            missingId = R.id.app_recycler
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.app_recycler) ?: return@run
            missingId = R.id.warning_layout
            val warningLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.warning_layout) ?: return@run
            missingId = R.id.warning_text
            val warningText = ViewBindings.findChildViewById<TextView>(view, R.id.warning_text) ?: return@run
            missingId = R.id.warning_action
            // warning_action is only checked here; wireControls finds it again with findViewById.
            ViewBindings.findChildViewById<TextView>(view, R.id.warning_action) ?: return@run
            missingId = R.id.progress
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress) ?: return@run
            missingId = R.id.search_field
            val searchField = ViewBindings.findChildViewById<EditText>(view, R.id.search_field) ?: return@run
            missingId = R.id.select_all_box
            val selectAllBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.select_all_box) ?: return@run
            missingId = R.id.sort_button
            val sortButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.sort_button) ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: return@run
            val root = view as LinearLayout
            binding = ActivityAppListBinding(
                root, countText, recyclerView, warningLayout, warningText,
                progressIndicator, searchField, selectAllBox, sortButton, toolbar
            )
            setContentView(root)
            setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationOnClickListener(AppListClickListener(this, 0))
            binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
            prefs = VpnPreferences(this, 1)
            // The spinner shows and the list stays hidden until the apps are loaded.
            binding.progressIndicator.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            lifecycleScope.launch {
                val savedApps = getSharedPreferences("SocksPrefs", MODE_PRIVATE)
                    .getStringSet("Apps", emptySet()) ?: emptySet()
                // The package scan runs on the IO dispatcher; the rest of the block resumes on the
                // main thread, where the views are touched.
                apps = withContext(Dispatchers.IO) {
                    @Suppress("UNCHECKED_CAST")
                    (LoadInstalledApps(this@AppListActivity, null).invoke(this, null) as List<InstalledApp>)
                        .filter { it.info.packageName !in protectedPackages }
                }
                // adapter is assigned only here, after loading, which is why onPause, the save
                // action, the text watcher and updateWarningVisibility check isInitialized first.
                adapter = AppListAdapter(this@AppListActivity, apps)
                // The sort mode is applied before the adapter is attached to the RecyclerView.
                adapter.applyMode(sortMode)
                wireControls()
                binding.recyclerView.adapter = adapter
                binding.progressIndicator.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                updateSelectionState()
                updateWarningVisibility()
            }
            return
        }
        // Reached only when a lookup failed; the resource name of the first missing id goes into
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_applist, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saves if the list is loaded, then closes; finish also leads to onPause, which writes the
        // same set again.
        if (item.getItemId() == R.id.action_save) {
            if (::adapter.isInitialized) {
                saveSelection()
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        if (::adapter.isInitialized) {
            saveSelection()
        }
        super.onPause()
    }

    fun saveSelection() {
        // The stored set is rebuilt from the adapter's ticked entries alone, so unticked apps drop
        // out: if packages a and b were stored and only b is ticked now, only b is written.
        val selected = adapter.packages.filter { it.selected }.map { it.info.packageName }.toHashSet()
        val sharedPreferences = prefs.context.getSharedPreferences("SocksPrefs", MODE_PRIVATE)
        // Also gives prefs the same SharedPreferences instance that is written below.
        prefs.preferences = sharedPreferences
        val editor = sharedPreferences.edit()
        editor.putStringSet("Apps", selected)
        // commit writes synchronously, so the set is on disk before onPause returns or the
        // activity finishes.
        editor.commit()
    }

    fun updateSelectionState() {
        // The counter covers all loaded apps regardless of the search filter, for example 4 of 40.
        val total = apps.size
        val selectedCount = apps.count { it.selected }
        binding.countText.text = getString(R.string.apps_selected_count, selectedCount, total)
        val visible = adapter.visiblePackages
        // Select-all reflects only the visible apps: with a filter showing 3 apps that are all
        // ticked it is checked, and with a filter that matches nothing it is unchecked.
        val allSelected = visible.isNotEmpty() && visible.all { it.selected }
        // Suppresses the checkbox listener while its state is set from code
        updatingCheckbox = true
        binding.selectAllBox.isChecked = allSelected
        updatingCheckbox = false
    }

    fun updateWarningVisibility() {
        if (!::adapter.isInitialized) {
            return
        }
        val gemini = findApp("com.google.android.apps.bard")
        val googleApp = findApp("com.google.android.googlequicksearchbox")
        // The warning appears only when both packages are in the list and the first is ticked
        // while the second is not; if either is missing, it stays hidden.
        val showWarning = gemini != null && gemini.selected && googleApp != null && !googleApp.selected
        binding.warningLayout.visibility = if (showWarning) View.VISIBLE else View.GONE
    }

    /** Search field, select-all box, sort button and the warning's "select the Google app" action. */
    private fun wireControls() {
        // Each edit re-filters the adapter and then refreshes the counter and the select-all box,
        // because the visible set has changed.
        binding.searchField.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                if (::adapter.isInitialized) {
                    adapter.filter(s.toString())
                    updateSelectionState()
                }
            }
        })
        binding.selectAllBox.setOnCheckedChangeListener(app.vpn.CheckedChangeListener(this, 0))
        binding.sortButton.setOnClickListener(AppListClickListener(this, 2))
        // Looked up through the activity's content view, which is the root set in onCreate.
        findViewById<View>(R.id.warning_action).setOnClickListener(AppListClickListener(this, 1))
    }
}
