/*
 * Follows the app from its launch intent through DisclosureActivity, IntroActivity and
 * DeepLinkActivity to MainActivity. Tests check the consent and intro flags, and how a referral
 * code travels in the pending_referral_code extra and in referral_prefs. GFVPNApplication.onCreate
 * is run again with the install referrer and remote-config template supplied through system
 * properties. Other tests cover how CountryCodeResolver picks and caches a country. No backend is
 * started, so referral claims end in the pending toast and keep their code. tearDown clears the
 * properties, drops the resolver singleton and resets the locale, because all of them are
 * process-wide.
 */
package com.quadarel.bs

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import app.vpn.AuthState
import app.vpn.CountryCodeResolver
import app.vpn.SessionManager
import app.vpn.SupabaseManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.interop.rollout.RolloutsStateSubscriber
import java.io.File
import java.time.Duration
import java.util.Locale
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import referrer.StoreInstallReferrerClient
import testing.waitUntil

/** From the launcher: consent screen, intro, referral deep link, install referrer and country. */
@RunWith(RobolectricTestRunner::class)
class StartupPathTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val socks get() = app.getSharedPreferences("SocksPrefs", 0)
    private val referral get() = app.getSharedPreferences("referral_prefs", 0)

    @Before
    fun setUp() {
        // The same splash flag that MainScreenTest sets, so a launch of MainActivity does not stop
        // on that screen.
        app.getSharedPreferences("mod_prefs", 0).edit().putBoolean("cyberportal_splash_shown_v3", true).commit()
        MainActivity.sessionStarted = true
    }

    @After
    fun tearDown() {
        // Backend attempts started here must end here: the backend state is process-wide.
        waitUntil("the backend attempts to end") { SupabaseManager.authStateFlow.value != AuthState.Ready }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        System.clearProperty(StoreInstallReferrerClient.REFERRER_PROPERTY)
        System.clearProperty(fetch.FetchHandler.SOURCE_PROPERTY)
        CountryCodeResolver.instance = null
        Locale.setDefault(Locale.US)
    }

    @Test
    fun firstRunShowsTheDisclosureAndContinueLeadsThroughTheIntroToTheMainScreen() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val disclosure = Robolectric.buildActivity(DisclosureActivity::class.java, launcher).setup().get()
        // The disclosure text is the string resource formatted with "Google Play" as its argument.
        assertEquals(app.getString(R.string.disclosure_text, "Google Play"), disclosure.binding.disclosureText.text.toString())
        disclosure.binding.privacyLink.performClick()
        assertEquals("https://www.app-vendor.example/privacy.html", shadowOf(disclosure).nextStartedActivity.dataString)

        // Continue stores consent, finishes the disclosure and starts the intro. The intro then
        // sets intro_shown and starts the main screen, whose intent is built here to show it is
        // complete.
        disclosure.binding.continueButton.performClick()
        assertTrue(socks.getBoolean("data_consent_given", false))
        assertTrue(disclosure.isFinishing)
        val intro = shadowOf(disclosure).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, intro.component!!.className)
        val introActivity = Robolectric.buildActivity(IntroActivity::class.java, intro).setup().get()
        assertTrue(socks.getBoolean("intro_shown", false))
        val main = shadowOf(introActivity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }

    @Test
    fun aSecondRunSkipsTheDisclosure() {
        socks.edit().putBoolean("data_consent_given", true).commit()
        val disclosure = Robolectric.buildActivity(DisclosureActivity::class.java, Intent().putExtra("pending_referral_code", "R1")).setup().get()
        // With consent already given, the disclosure finishes at once, forwarding to the intro and
        // keeping the pending code extra.
        assertTrue(disclosure.isFinishing)
        val next = shadowOf(disclosure).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, next.component!!.className)
        assertEquals("R1", next.getStringExtra("pending_referral_code"))
    }

    @Test
    fun deepLinkCodeIsStoredAndReachesTheReferralClaim() {
        socks.edit().putBoolean("data_consent_given", true).commit()
        // The code query parameter is both stored in referral_prefs and passed on as an extra
        // through the intro to the main screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/ref?code=FRIEND7"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertEquals("FRIEND7", referral.getString("pending_install_referral", null))
        val intro = shadowOf(deepLink).nextStartedActivity
        assertEquals("FRIEND7", intro.getStringExtra("pending_referral_code"))
        val mainIntent = shadowOf(Robolectric.buildActivity(IntroActivity::class.java, intro).setup().get()).nextStartedActivity
        assertEquals("FRIEND7", mainIntent.getStringExtra("pending_referral_code"))
        // No backend here: the claim waits and says so, keeping the code for later.
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        // restartStatusJob starts the claim. With no backend, it shows the pending toast and
        // leaves the stored code in place.
        main.restartStatusJob()
        waitUntil("the pending toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.referral_pending) }
        assertEquals("FRIEND7", referral.getString("pending_install_referral", null))

        // An empty code parameter shows the invalid-link toast but still goes on to the main
        // screen.
        val bad = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/ref?code="))).setup().get()
        assertEquals(app.getString(R.string.invalid_referral_link), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(bad).nextStartedActivity.component!!.className)
    }

    @Test
    fun installReferrerCodeIsStoredOnceAndHandedOn() {
        socks.edit().putBoolean("data_consent_given", true).commit()
        // The main screen is live before startup runs again, so it can receive the handed-on code.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        // The referrer client reads its referrer string from this property. Calling onCreate on
        // the existing application repeats the app start.
        System.setProperty(StoreInstallReferrerClient.REFERRER_PROPERTY, "utm_source=google-play&code=INSTALL9")
        (app as GFVPNApplication).onCreate()
        // install_referral_handled is set once the code has been stored.
        waitUntil("the stored referral") { referral.getBoolean("install_referral_handled", false) }
        assertEquals("INSTALL9", referral.getString("pending_install_referral", null))
        // Handed on: the live main screen claims it (no backend here, so it waits).
        waitUntil("the pending toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.referral_pending) }
        assertFalse(main.isFinishing)

        // A second start with a different code must not replace the first, because the handled
        // flag is already set.
        System.setProperty(StoreInstallReferrerClient.REFERRER_PROPERTY, "code=OTHER")
        (app as GFVPNApplication).onCreate()
        // Gives the second start a second of looper time to act before the stored code is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("INSTALL9", referral.getString("pending_install_referral", null))
    }

    @Test
    fun theStartsActivationTellsTheRolloutSubscribers() {
        val template = File.createTempFile("template", ".json").apply {
            writeText("""{"templateVersion": 2, "entries": {"latest_version": "0.1"}}""")
        }
        // The remote-config fetch reads its template from this file path.
        System.setProperty(fetch.FetchHandler.SOURCE_PROPERTY, template.path)
        val told = mutableListOf<List<JSONObject>>()
        FirebaseRemoteConfig.getInstance().rolloutsStateSubscriptionsHandler.subscribers.add(RolloutsStateSubscriber { told.add(it) })
        socks.edit().putBoolean("data_consent_given", true).commit()
        (app as GFVPNApplication).onCreate()
        waitUntil("the subscribers told") { told.isNotEmpty() }
        // Exactly one notification arrives, carrying an empty rollout list.
        assertEquals(listOf(emptyList<JSONObject>()), told)
    }

    @Test
    fun theReferralCodeIsTakenFromTheInstallReferrer() {
        // The code is read from a plain query string and from a URL-encoded one, where %3D is '='
        // and %26 is '&'. A missing key, an empty value or an empty string all give null.
        assertEquals("AB12", SessionManager.extractReferralCode("utm_source=google-play&code=AB12"))
        assertEquals("AB12", SessionManager.extractReferralCode("code%3DAB12%26utm_medium%3Dcpc"))
        assertEquals(null, SessionManager.extractReferralCode("utm_source=google-play&utm_medium=organic"))
        assertEquals(null, SessionManager.extractReferralCode("code=&x=1"))
        assertEquals(null, SessionManager.extractReferralCode(""))
    }

    @Test
    fun countryComesFromTheSimElseTheLocaleAndIsCached() {
        // The app's start caches the locale's country in the background; a fresh install has none.
        waitUntil("the start's detection") { CountryCodeResolver.instance?.initialized == true }
        app.getSharedPreferences("country_code_prefs", 0).edit().clear().commit()
        val telephony = app.getSystemService(TelephonyManager::class.java)
        // With no cached code, the SIM's network country "de" is returned uppercased as DE and is
        // also written to the cache.
        shadowOf(telephony).setNetworkCountryIso("de")
        CountryCodeResolver.instance = null
        CountryCodeResolver.getInstance().init(app)
        assertEquals("DE", CountryCodeResolver.getInstance().getCountryCode(app))
        assertEquals("DE", app.getSharedPreferences("country_code_prefs", 0).getString("cached_country_code", null))

        // A new process keeps the cached code even when the SIM says otherwise.
        shadowOf(telephony).setNetworkCountryIso("")
        // A new resolver instance uses the cached DE even with no SIM country and a French locale.
        Locale.setDefault(Locale.FRANCE)
        CountryCodeResolver.instance = null
        CountryCodeResolver.getInstance().init(app)
        assertEquals("DE", CountryCodeResolver.getInstance().getCountryCode(app))

        // With the cache cleared and no SIM country, the locale's country FR is used.
        app.getSharedPreferences("country_code_prefs", 0).edit().clear().commit()
        CountryCodeResolver.instance = null
        CountryCodeResolver.getInstance().init(app)
        assertEquals("FR", CountryCodeResolver.getInstance().getCountryCode(app))
    }

}
