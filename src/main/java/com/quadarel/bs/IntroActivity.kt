/*
 * Acts as a pass-through to MainActivity. On creation it marks the intro as shown in SocksPrefs,
 * forwards any pending referral code and finishes, and it caps the font scale of its own context.
 */
package com.quadarel.bs

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import intro.IntroBinding

class IntroActivity : AppCompatActivity() {

    lateinit var binding: IntroBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openMainActivity()
    }

    fun openMainActivity() {
        val prefs = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
        // apply writes asynchronously. GFVPNApplication reads intro_shown when it decides whether
        // to grant data consent.
        prefs.edit().putBoolean("intro_shown", true).apply()

        val referralFromIntent = intent.getStringExtra("pending_referral_code")

        // An extra on the launching intent wins over pending_install_referral in referral_prefs.
        // If neither is present, no extra is added.
        val pendingReferralCode = referralFromIntent
            ?: getSharedPreferences("referral_prefs", Context.MODE_PRIVATE).getString("pending_install_referral", null)

        val mainIntent = Intent(this, MainActivity::class.java)
        if (pendingReferralCode != null) {
            mainIntent.putExtra("pending_referral_code", pendingReferralCode)
        }
        startActivity(mainIntent)
        // Finishing removes this screen, so pressing back in MainActivity does not return here.
        finish()
    }

    public override fun attachBaseContext(newBase: Context) {
        val currentConfig = newBase.resources.configuration
        val newConfig = Configuration(currentConfig)
        // The font scale is capped at 1.3, so a system scale of 1.5 becomes 1.3 while 0.85 stays
        // as it is.
        newConfig.fontScale = newConfig.fontScale.coerceAtMost(1.3f)
        super.attachBaseContext(newBase.createConfigurationContext(newConfig))
    }
}
