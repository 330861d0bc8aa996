/*
 * Installs seven packages into Robolectric's package manager and saves one as already chosen. It
 * then drives AppListActivity through listing, search, select-all, sorting, the GEMINI and GOOGLE
 * warning and saving. The main test also opens MainActivity to check that the saved set reaches
 * the connect intent. open() waits for the list to load, and row() and warning() find rows by
 * their place in the adapter.
 */
package com.quadarel.bs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.vpn.InstalledApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu

/** Per-app selection (split tunnelling): the installed apps, search, sort, warnings and the saved set. */
@RunWith(RobolectricTestRunner::class)
class AppPickerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val socks get() = app.getSharedPreferences("SocksPrefs", 0)

    @Before
    fun installApps() {
        // Only packages given a launcher activity are launchable; GEMINI and the hidden package
        // get none.
        install("com.example.alpha", "Alpha")
        install("com.example.bravo", "Bravo")
        install(GEMINI, "Gemini", launcher = false)
        install(GOOGLE, "Google")
        install("com.google.android.gms", "Play services")
        install("com.android.calculator2", "Calculator")
        install("com.example.hidden", "No launcher", launcher = false)
        // Bravo is saved beforehand, so it starts selected and listed first.
        socks.edit().putStringSet("Apps", setOf("com.example.bravo")).commit()
        // A returning user for the main screen: consent given, intro and one-time notices seen.
        socks.edit().putBoolean("data_consent_given", true).putBoolean("intro_shown", true)
            .putBoolean("SplitTunnelSuggestionShown", true).commit()
        app.getSharedPreferences("mod_prefs", 0).edit().putBoolean("cyberportal_splash_shown_v3", true).commit()
        MainActivity.sessionStarted = true
    }

    @Test
    fun listsSearchesSortsWarnsAndSavesTheChosenApps() {
        val controller = open()
        val activity = controller.get()
        // Launchable apps plus Gemini, without Play services, the calculator or unlaunchable ones;
        // the saved app first, then by name.
        assertEquals(listOf("Bravo", "Alpha", "Gemini", "Google"), shown(activity))
        // The count text is a format resource filled with 1 and 4, which match the one saved
        // package and the four rows listed.
        assertEquals(activity.getString(2131886128, 1, 4), activity.binding.countText.text.toString())

        // "alp" matches "Alpha", so the search ignores case.
        activity.binding.searchField.setText("alp")
        assertEquals(listOf("Alpha"), shown(activity))
        activity.binding.selectAllBox.performClick()
        activity.binding.searchField.setText("")
        // Select all acted only on the filtered row: Alpha joins Bravo while GEMINI and GOOGLE
        // stay unselected.
        assertEquals(listOf("Bravo", "Alpha"), activity.apps.filter { it.selected }.map { it.label })

        activity.binding.sortButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(2))
        // After this sort the rows run by label from Z to A, and selected rows are no longer
        // pulled to the top.
        assertEquals(listOf("Google", "Gemini", "Bravo", "Alpha"), shown(activity))

        // Gemini without the Google app: the panel and the Gemini row warn; the panel's action picks Google.
        row(activity, "Gemini").performClick()
        idle()
        assertEquals(View.VISIBLE, activity.binding.warningLayout.visibility)
        assertEquals(activity.getString(2131886265), warning(activity, "Gemini"))
        activity.findViewById<View>(R.id.warning_action).performClick()
        idle()
        assertEquals(View.GONE, activity.binding.warningLayout.visibility)
        assertEquals(null, warning(activity, "Gemini"))

        // Searching for Gemini also lists the Google app, with its hint.
        activity.binding.searchField.setText("gem")
        idle()
        assertEquals(listOf("Google", "Gemini"), shown(activity))
        assertEquals(activity.getString(2131886271), warning(activity, "Google"))

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(activity.isFinishing)
        // Bravo was saved before, Alpha came from select all, GEMINI from the row click and GOOGLE
        // from the warning action.
        val saved = setOf("com.example.alpha", "com.example.bravo", GEMINI, GOOGLE)
        assertEquals(saved, socks.getStringSet("Apps", null))

        // The next connect passes the chosen apps to the service.
        socks.edit().putBoolean("Global", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.vpnToggle).performClick()
        val connect = shadowOf(app).nextStartedService
        assertEquals("com.quadarel.bs.CONNECT", connect.action)
        // The default of true makes a missing GLOBAL extra fail this check as well.
        assertFalse(connect.getBooleanExtra("GLOBAL", true))
        assertEquals(saved, connect.getStringArrayListExtra("APPS")!!.toSet())
    }

    @Test
    fun leavingTheScreenSavesTheSelection() {
        val controller = open()
        row(controller.get(), "Alpha").performClick()
        // Pausing alone, with no save action, must write the selection: Alpha plus the saved
        // Bravo.
        controller.pause()
        assertEquals(setOf("com.example.alpha", "com.example.bravo"), socks.getStringSet("Apps", null))
    }

    private fun install(pkg: String, label: String, launcher: Boolean = true) {
        val pm = shadowOf(app.packageManager)
        val info = PackageInfo()
        info.packageName = pkg
        info.applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            // nonLocalizedLabel is the label that loadLabel returns, so the rows show these names.
            nonLocalizedLabel = label
            enabled = true
        }
        pm.installPackage(info)
        if (launcher) {
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            // The MAIN filter with the LAUNCHER category is what makes a package launchable here.
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun open(): ActivityController<AppListActivity> {
        val controller = Robolectric.buildActivity(AppListActivity::class.java).setup()
        // Polls for at most ten seconds, sleeping 10 ms and idling the looper each round so that
        // work posted by the load can run and hide the progress indicator.
        val end = System.nanoTime() + 10_000_000_000
        while (controller.get().binding.progressIndicator.visibility == View.VISIBLE) {
            if (System.nanoTime() > end) fail("the app list did not load")
            Thread.sleep(10)
            idle()
        }
        return controller
    }

    /**
     * Reads the adapter's filtered, sorted list; each entry must be an InstalledApp, or the cast
     * throws.
     */
    private fun shown(activity: AppListActivity) = activity.adapter.visiblePackages.map { (it as InstalledApp).label }

    private fun row(activity: AppListActivity, label: String): View {
        // idle() lets the RecyclerView lay out first. A label that is not shown gives position -1,
        // no view holder, and a failure at !!.
        idle()
        val position = shown(activity).indexOf(label)
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun warning(activity: AppListActivity, label: String): String? {
        val view = row(activity, label).findViewById<TextView>(R.id.app_warning)
        // null stands for a hidden hint, so callers can compare against no warning.
        return if (view.visibility == View.VISIBLE) view.text.toString() else null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        // Package names that the picker pairs for its warnings.
        const val GEMINI = "com.google.android.apps.bard"
        const val GOOGLE = "com.google.android.googlequicksearchbox"
    }
}
