/*
 * Shows a data disclosure screen, or skips straight to IntroActivity when the "data_consent_given"
 * flag in "SocksPrefs" is already true. When the screen is shown, it inflates and binds the
 * layout, fills in the disclosure text with the name of the distribution channel, and attaches
 * listeners to the privacy link and the continue button. A "pending_referral_code" extra is
 * forwarded only on the skip path.
 */
package com.quadarel.bs

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.vpn.DisclosureClickListener
import databinding.ActivityDisclosureBinding

class DisclosureActivity : AppCompatActivity() {
    lateinit var binding: ActivityDisclosureBinding

    /**
     * Applies the same 1.30 font-scale cap as AppListActivity.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.fontScale = if (config.fontScale > 1.30f) 1.30f else config.fontScale
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)

        // Inside apply, intent resolves to this activity's incoming intent, so its pending
        // referral code, if any, is copied onto the new intent.
        if (prefs.getBoolean("data_consent_given", false)) {
            startActivity(Intent(this, IntroActivity::class.java).apply {
                intent.getStringExtra("pending_referral_code")?.let { 
                    putExtra("pending_referral_code", it) 
                }
            })
            // finish takes this screen off the back stack, and return keeps the layout from being
            // inflated.
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.activity_disclosure, null, false)
        // Required child views are looked up in order; the first missing one is reported
        var missingId = R.id.disclosure_continue_button
        // Views are looked up in order; a failed lookup leaves run with missingId naming that
        // view.
        run {
            val continueButton = ViewBindings.findChildViewById<Button>(view, R.id.disclosure_continue_button) ?: return@run
            missingId = R.id.disclosure_text
            val disclosureText = ViewBindings.findChildViewById<TextView>(view, R.id.disclosure_text) ?: return@run
            missingId = R.id.privacy_link
            val privacyLink = ViewBindings.findChildViewById<LinearLayout>(view, R.id.privacy_link) ?: return@run
            val root = view as ConstraintLayout
            binding = ActivityDisclosureBinding(root, continueButton, disclosureText, privacyLink)
            setContentView(root)

            // A version name ending in ".au" picks the channel_amazon string resource, and any
            // other version name uses the literal "Google Play".
            val flavor = if (BuildConfig.VERSION_NAME.endsWith(".au")) {
                getString(R.string.channel_amazon)
            } else {
                "Google Play"
            }
            // The channel name is substituted into the disclosure_text format string.
            val fullText = getString(R.string.disclosure_text, flavor)

            binding.disclosureText.text = fullText

            binding.privacyLink.setOnClickListener(DisclosureClickListener(this, 0))

            binding.continueButton.setOnClickListener(DisclosureClickListener(this, 1))
            return
        }
        // Reached only when a lookup failed, and reports the first missing id by its resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
