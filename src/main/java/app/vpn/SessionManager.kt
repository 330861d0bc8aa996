package app.vpn

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import com.quadarel.bs.MainActivity
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject

/**
 * Account-status cache, referral claim and vpn_state.json helper for the main screen.
 *
 * The subscription status comes from the backend's expiry date (RPC get_expiry_date). It is kept
 * in memory until clearCache(), and a copy is persisted ("session_cache") so the topic sync and a
 * check without backend can still use it.
 */
object SessionManager {

    private const val CACHE_PREFS = "session_cache"
    private const val REFERRAL_PREFS = "referral_prefs"
    private const val PENDING_REFERRAL = "pending_install_referral"

    /** The running 15-minute grace countdown (non-null means running). */
    @JvmStatic
    var refreshTimer: CountDownTimer? = null

    /** Called when the countdown ends; set to MainActivity.onBalanceExpirationCountdownFinished. */
    @JvmStatic
    var stateHolder: (() -> Unit)? = null

    private val json = Json { ignoreUnknownKeys = true }

    /** One claim at a time, so two status checks never send the same code twice. */
    private val referralMutex = Mutex()

    @Volatile
    private var cachedExpiry: Pair<ZonedDateTime, Boolean>? = null

    /** Drops the in-memory status, so the next status check asks the backend. */
    @JvmStatic
    fun clearCache() {
        cachedExpiry = null
    }

    /** Drops the in-memory and the persisted status (the balance changed, e.g. a referral reward). */
    @JvmStatic
    fun clearPersistedBalance(context: Context) {
        clearCache()
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /** Persisted expiry and whether it belongs to a registered account; (null, false) if none. */
    @JvmStatic
    fun persistedExpiry(context: Context): Pair<ZonedDateTime?, Boolean> {
        val prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
        val expiry = prefs.getString("expiry_date", null)?.let {
            try { ZonedDateTime.parse(it) } catch (e: Exception) { null }
        }
        return expiry to prefs.getBoolean("is_account", false)
    }

    /** Active or expired, with whole days left counted in local calendar days. */
    @JvmStatic
    fun statusOf(expiry: ZonedDateTime, isAccount: Boolean, fromCache: Boolean): SubscriptionStatus {
        val now = ZonedDateTime.now()
        if (!expiry.isAfter(now)) return ExpiredStatus(expiry, isAccount)
        val zone = ZoneId.systemDefault()
        val days = ChronoUnit.DAYS.between(LocalDate.now(zone), expiry.withZoneSameInstant(zone).toLocalDate())
        return ActiveStatus(expiry, days.toInt(), isAccount, fromCache)
    }

    /**
     * The signed-in account's subscription status: from memory when cached, else from the backend
     * (then cached and persisted). Null when no account is signed in. When the backend cannot be
     * reached the persisted copy is used; without one the error is thrown.
     */
    suspend fun fetchSubscriptionStatus(context: Context): SubscriptionStatus? {
        cachedExpiry?.let { return statusOf(it.first, it.second, true) }
        val fetched = (try {
            SupabaseManager.withClientRetry<String?> { client ->
                if (client.auth.currentSessionOrNull()?.user == null) return@withClientRetry null
                val body = client.postgrest.rpc("get_expiry_date").data
                (json.decodeFromString(ExpiryDateResponse.Companion.serializer(), body) as ExpiryDateResponse).expiryDate
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val (expiry, isAccount) = persistedExpiry(context)
            if (expiry != null) return statusOf(expiry, isAccount, true)
            throw e
        }) ?: return null
        val expiry = ZonedDateTime.parse(fetched)
        val isAccount = !SupabaseManager.getSavedLinkedEmail().isNullOrEmpty()
        cachedExpiry = expiry to isAccount
        context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit()
            .putString("expiry_date", expiry.toString())
            .putBoolean("is_account", isAccount)
            .apply()
        return statusOf(expiry, isAccount, false)
    }

    /**
     * Claims the pending referral code (extra pending_referral_code, else the stored install or
     * deep-link referral) with RPC claim_referral {code} -> {success, message}. The stored code is
     * removed once the backend applied or rejected it; it stays while the claim cannot be made.
     */
    suspend fun claimPendingReferral(activity: MainActivity, intent: Intent?): StatusMessage = referralMutex.withLock {
        claimReferral(activity, intent)
    }

    private suspend fun claimReferral(activity: MainActivity, intent: Intent?): StatusMessage {
        val prefs = activity.getSharedPreferences(REFERRAL_PREFS, Context.MODE_PRIVATE)
        val code = intent?.getStringExtra("pending_referral_code")?.trim()?.takeIf { it.isNotEmpty() }
            ?: prefs.getString(PENDING_REFERRAL, null)?.trim()?.takeIf { it.isNotEmpty() }
            ?: return SkippedResult
        val response = (try {
            SupabaseManager.withClientRetry<ReferralResponse?> { client ->
                if (client.auth.currentSessionOrNull()?.user == null) return@withClientRetry null
                val params = json.encodeToJsonElement(ReferralCode.Companion.serializer(), ReferralCode(1, code)).jsonObject
                val body = client.postgrest.rpc("claim_referral", params).data
                json.decodeFromString(ReferralResponse.Companion.serializer(), body) as ReferralResponse
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }) ?: return PendingResult
        // Claimed once: drop the stored code and the one on the intent.
        prefs.edit().remove(PENDING_REFERRAL).commit()
        intent?.removeExtra("pending_referral_code")
        return if (response.success) AppliedMessage(response.message) else RejectedResult(response.message)
    }

    /** The referral code in a Play install-referrer string ("code=X&utm_source=..."), or null. */
    @JvmStatic
    fun extractReferralCode(installReferrer: String?): String? {
        if (installReferrer.isNullOrBlank()) return null
        val query = Uri.decode(installReferrer.trim()).substringAfter('?')
        for (pair in query.split('&')) {
            val key = pair.substringBefore('=').trim()
            val value = pair.substringAfter('=', "").trim()
            if (key == "code" && value.isNotEmpty()) return value
        }
        return null
    }

    /** Deletes filesDir/vpn_state.json. */
    @JvmStatic
    fun deleteVpnState(context: Context) {
        File(context.filesDir, "vpn_state.json").delete()
    }

    /** Parses vpn_state.json (version 2, written by TProxyService.persistConnectedSnapshot). */
    @JvmStatic
    fun parseVpnState(json: JSONObject): ProxySnapshot? {
        if (json.optInt("version", 0) != 2) return null
        val nodes = ArrayList<ConnectionNode>()
        val array = json.optJSONArray("cached_nodes")
        if (array != null) {
            for (i in 0 until array.length()) {
                val n = array.optJSONObject(i) ?: continue
                nodes.add(ConnectionNode(
                    n.optLong("connection_id", -1L),
                    n.optString("transport_type", ""),
                    n.optString("sni", ""),
                    n.optString("host", ""),
                    n.optString("ip", ""),
                    n.optString("backend_group", ""),
                ))
            }
        }
        return ProxySnapshot(
            json.optBoolean("is_connected", false),
            json.optInt("socks_port", -1),
            json.optString("socks_username", ""),
            json.optString("socks_password", ""),
            json.optLong("connection_start_time_ms", 0L),
            json.optInt("node_change_count", 0),
            nodes,
            json.optLong("last_updated_at_ms", 0L),
        )
    }
}
