/*
 * Shows the payment screen. It inflates the layout and checks that the toolbar and web view
 * children exist, then sets up the action bar and back handling. After that it either hands
 * payment off to ServerHelpers and closes, or creates a BillingManager and launches
 * PaymentLoadTask on the lifecycle scope. Navigating up clears the session cache before closing.
 */
package com.quadarel.bs

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.ctx.CoroutineBuilders
import app.vpn.BillingManager
import app.vpn.ListenerHolder
import app.vpn.PaymentLoadTask
import app.vpn.ServerHelpers
import app.vpn.SessionManager

import payment.PaymentBinding

import text.StringUtils

class PaymentActivity : AppCompatActivity() {

    lateinit var binding: PaymentBinding
    /**
     * Created in onCreate only on the in-app path, and stays null when payment is handed off.
     */
    @JvmField
    var billingManager: BillingManager? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492900, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131296835
        // Children are checked in turn, and missingId moves to the next id only after the previous
        // view is found. The exception therefore names the first missing view.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131296835)
        if (toolbar != null) {
            missingId = 2131296879
            if (ViewBindings.findChildViewById<WebView>(view, 2131296879) != null) {
                // The root is cast only after both children are found. The web view is checked but
                // not kept in the binding.
                val layout = view as LinearLayout
                binding = PaymentBinding(layout, toolbar)
                setContentView(layout)
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.title = getString(R.string.payment_title, "EXAMPLE VPN")
                // The callback is tied to this activity as its lifecycle owner.
                onBackPressedDispatcher.addCallback(this, ListenerHolder(this))

                // Missing extras become empty strings rather than null.
                val userId = intent.getStringExtra("user_id") ?: ""
                val displayName = intent.getStringExtra("display_name") ?: ""

                // When StringUtils.hasText returns true for these fixed arguments, payment goes
                // through ServerHelpers.openPayment and the screen closes without creating a
                // BillingManager.
                if (StringUtils.hasText("1.0.3", ".au", false)) {
                    ServerHelpers.openPayment(this, userId, displayName)
                    finish()
                    return
                }
                billingManager = BillingManager(this)
                CoroutineBuilders.launch(lifecycleScope, null, PaymentLoadTask(this, null), 3)
                return
            }
        }
        // Reached only when a child view is missing, and the message carries that id's resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The up arrow clears the SessionManager cache before closing, and returning true marks the
     * navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        SessionManager.clearCache()
        finish()
        return true
    }

    companion object {
        /** Flag value the Java helpers read and ignore. */
        const val DEFAULT_FLAG = 0

        /** Request code the settings tab starts this screen with (startActivityForResult). */
        const val REQUEST_CODE = 1001
    }

    /**
     * Applies the same 1.3 font-scale cap as IntroActivity.
     */
    public override fun attachBaseContext(newBase: Context) {
        val currentConfig = newBase.resources.configuration
        val newConfig = Configuration(currentConfig)
        newConfig.fontScale = newConfig.fontScale.coerceAtMost(1.3f)
        super.attachBaseContext(newBase.createConfigurationContext(newConfig))
    }
}
