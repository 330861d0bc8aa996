package com.quadarel.bs

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class DeepLinkActivity : AppCompatActivity() {
    var referralCode: String? = null

    /**
     * Caps the font scale at 1.30, the same limit as the other screens.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.fontScale = if (config.fontScale > 1.30f) 1.30f else config.fontScale
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(getIntent())
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getData().toString()
        handleIntent(intent)
    }
    
    fun handleIntent(intent: Intent) {
        val action = intent.getAction()
        val data = intent.getData()
        data.toString()

        // Anything other than a VIEW intent with data opens the main screen without a message.
        if (Intent.ACTION_VIEW == action && data != null) {
            // Extract referral code from URL parameters
            val code = data.getQueryParameter("code")
            
            // A missing or empty "code" parameter counts as an invalid link.
            if (code != null && code.isNotEmpty()) {
                // The code is stored before routing, so it persists whichever screen opens next.
                referralCode = code
                // Store the referral code for later use
                getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("pending_install_referral", code)
                    .commit() // Using commit() for immediate save
                
                // Check if user has completed introduction
                val prefs = getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
                val hasSeenIntro = prefs.getBoolean("intro_shown", false)
                
                if (!hasSeenIntro) {
                    // User hasn't seen intro, pass referral code to IntroActivity
                    val introIntent = Intent(this, IntroActivity::class.java)
                    // The intro screen also receives the code as an extra, in addition to the
                    // stored copy.
                    introIntent.putExtra("pending_referral_code", referralCode)
                    startActivity(introIntent)
                    finish()
                } else {
                    // User has seen intro, go directly to MainActivity
                    // The referral code is already stored in SharedPreferences
                    openMainActivity()
                }
            } else {
                // Invalid referral link
                val message = getString(R.string.invalid_referral_link)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                
                // Still open main activity
                openMainActivity()
            }
        } else {
            // Not a valid deep link, just open main activity
            openMainActivity()
        }
    }
    
    fun openMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK starts MainActivity as the only activity in a fresh
        // task. This activity is finished as well.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)
        finish()
    }
}
