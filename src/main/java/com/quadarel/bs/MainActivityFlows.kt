package com.quadarel.bs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.vpn.ActiveStatus
import app.vpn.ActivityDismissListener
import app.vpn.CountryCodeResolver
import app.vpn.DialogClickListener
import app.vpn.DismissClickListener
import app.vpn.ErrorAuthState
import app.vpn.ExpiredStatus
import app.vpn.LoadingAuthState
import app.vpn.ReadyState
import app.vpn.SessionManager
import app.vpn.SupabaseManager
import app.vpn.VpnErrorType
import app.vpn.VpnPreferences
import app.vpn.VpnStatusInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException

// MainActivity's background jobs: the account status check, the push topic sync, the backend
// state observer, the one-time split-tunnel suggestion and the once-per-process background sync.

/** Days before the expiry at which PreExpiryReminderWorker reminds. */
private const val REMINDER_DAYS = 7L

/**
 * The account and subscription status check (restartStatusJob). Claims a pending referral first,
 * then publishes the status: days left for an active subscription; for an expired one, or with no
 * signed-in account, updateSubscriptionState decides (grace day, countdown, dialogs). When the
 * backend cannot be reached, updateVpnState reports why.
 */
suspend fun runStatusCheck(activity: MainActivity) {
    MainActivity.checkVpnStatus(activity)
    val status = try {
        SessionManager.fetchSubscriptionStatus(activity)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        MainActivity.updateVpnState(activity)
        return
    }
    val vm = activity.vpnStateViewModel
    when (status) {
        is ActiveStatus -> {
            val text = if (status.daysLeft > 0) {
                activity.getString(R.string.expires_in_days, daysText(activity, status.daysLeft))
            } else {
                activity.getString(R.string.expires_today)
            }
            vm.setAccountStatus(if (status.isAccount) VpnErrorType.BALANCE_VALID else VpnErrorType.TRIAL_VALID, status.daysLeft, text)
            // A running subscription ends the grace countdown of an earlier check.
            SessionManager.refreshTimer?.cancel()
            SessionManager.refreshTimer = null
            vm.autoConnect = true
            if (!status.fromCache) schedulePreExpiryReminder(activity, status.expiry)
        }
        is ExpiredStatus -> {
            val zone = ZoneId.systemDefault()
            val daysAgo = ChronoUnit.DAYS.between(status.expiry.withZoneSameInstant(zone).toLocalDate(), LocalDate.now(zone)).toInt()
            val text = if (daysAgo > 0) {
                activity.getString(R.string.expired_days_ago, daysText(activity, daysAgo))
            } else {
                activity.getString(R.string.expired_today)
            }
            vm.setAccountStatus(if (status.isAccount) VpnErrorType.BALANCE_EXPIRED else VpnErrorType.TRIAL_EXPIRED, 0, text)
            MainActivity.updateSubscriptionState(activity, SupabaseManager.lastKnownUserId ?: "")
        }
        else -> {
            vm.setAccountStatus(VpnErrorType.UNKNOWN, 0, "")
            MainActivity.updateSubscriptionState(activity, SupabaseManager.lastKnownUserId ?: "")
        }
    }
    syncPreferences(VpnPreferences.getInstance(activity))
}

private fun daysText(context: Context, days: Int): String =
    context.resources.getQuantityString(R.plurals.days_plural, days, days)

/** One reminder per expiry date, REMINDER_DAYS before it (none when that moment has passed). */
fun schedulePreExpiryReminder(context: Context, expiry: ZonedDateTime) {
    val delay = Duration.between(ZonedDateTime.now(), expiry.minusDays(REMINDER_DAYS))
    if (delay.isNegative) return
    val request = OneTimeWorkRequest.Builder(PreExpiryReminderWorker::class.java)
        .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
        .setInputData(Data.Builder().putLong("days_before_expiry", REMINDER_DAYS).build())
        .build()
    try {
        WorkManager.getInstance(context).enqueueUniqueWork("pre_expiry_reminder", ExistingWorkPolicy.REPLACE, request)
    } catch (e: IllegalStateException) {
        // WorkManager is not set up in this process (StartupRunner runs only after consent).
    }
}

/**
 * Push topic sync: the topics for country, language, version and account state
 * (VpnPreferences.buildTopicSet) are subscribed, topics no longer wanted are dropped, and the
 * subscribed set is kept in "fcm_topics" under "topics". FirebaseMessaging queues each topic
 * operation and retries it itself, so the set is stored once the operations are handed over.
 */
suspend fun syncPreferences(preferences: VpnPreferences) {
    val context = preferences.context
    val country = CountryCodeResolver.getInstance().getCountryCode(context).lowercase(Locale.ROOT).ifEmpty { "unknown" }
    val language = Locale.getDefault().language.lowercase(Locale.ROOT).ifEmpty { "unknown" }
    val (expiry, isAccount) = SessionManager.persistedExpiry(context)
    @Suppress("UNCHECKED_CAST")
    val wanted = VpnPreferences.buildTopicSet(preferences, isAccount, expiry, country, language) as Set<String>
    val store = context.getSharedPreferences("fcm_topics", Context.MODE_PRIVATE)
    val subscribed = store.getStringSet("topics", emptySet()) ?: emptySet()
    if (subscribed == wanted) return
    try {
        val messaging = FirebaseMessaging.getInstance()
        for (topic in subscribed.minus(wanted)) messaging.unsubscribeFromTopic(topic)
        for (topic in wanted.minus(subscribed)) messaging.subscribeToTopic(topic)
    } catch (e: IllegalStateException) {
        // No FirebaseApp in this process: nothing was handed over, the next sync tries again.
        return
    }
    store.edit().putStringSet("topics", LinkedHashSet(wanted)).apply()
}

/**
 * Follows the backend connection for the activity's lifetime: once it becomes reachable the status
 * check runs again; when it is lost while a check waits, the reason is shown.
 */
suspend fun observeConfig(activity: MainActivity) {
    var wasConnected = SupabaseManager.authStateFlow.value is ReadyState
    SupabaseManager.authStateFlow.collect { state ->
        val connected = state is ReadyState
        if (connected && !wasConnected) {
            activity.restartStatusJob()
        } else if (state == LoadingAuthState || state == ErrorAuthState) {
            if ((activity.vpnStateViewModel.accountStatus.value as? VpnStatusInfo)?.state == VpnErrorType.CHECKING) {
                MainActivity.updateVpnState(activity)
            }
        }
        wasConnected = connected
    }
}

/**
 * Offers once (first start after consent) to pick the apps that use the VPN. Either answer stores
 * SplitTunnelSuggestionShown, so it is not offered again.
 */
fun runSplitTunnelSetup(activity: MainActivity) {
    if (activity.isFinishing || activity.isDestroyed) return
    val prefs = activity.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE)
    if (prefs.getBoolean("SplitTunnelSuggestionShown", false)) return
    prefs.edit().putBoolean("SplitTunnelSuggestionShown", true).apply()
    MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
        .setTitle(R.string.split_tunnel_suggestion_title)
        .setMessage(R.string.split_tunnel_suggestion_msg)
        .setPositiveButton(R.string.split_tunnel_choose_apps) { _, _ ->
            activity.startActivity(Intent(activity, AppListActivity::class.java))
        }
        .setNegativeButton(R.string.btn_later, null)
        .show()
}

/**
 * Once per process (startBackgroundSync): reconnect the backend (now possibly through the VPN),
 * sync the push topics, and offer an update when Remote Config names a newer version.
 */
suspend fun runBackgroundSync(activity: MainActivity) {
    SupabaseManager.scheduleRefresh()
    syncPreferences(VpnPreferences.getInstance(activity))
    val latest = try {
        FirebaseRemoteConfig.getInstance().getString("latest_version").trim()
    } catch (e: Exception) {
        ""
    }
    if (latest.isNotEmpty() && isNewerVersion(latest, BuildConfig.VERSION_NAME)) showStatusDialog(activity, latest)
}

/** True when [candidate] ("1.0.4") is a higher dotted version than [current] ("1.0.3", "1.0.3.au"). */
fun isNewerVersion(candidate: String, current: String): Boolean {
    fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
    val a = parts(candidate)
    val b = parts(current)
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x > y
    }
    return false
}

/** The update dialog held in activity.statusDialog: Update opens the download page, Later closes it. */
fun showStatusDialog(activity: MainActivity, version: String) {
    if (activity.isFinishing || activity.isDestroyed || activity.statusDialog != null) return
    val dialog = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
        .setTitle(R.string.update_available_title)
        .setMessage(activity.getString(R.string.update_available_msg, version))
        .setPositiveButton(R.string.btn_update, null)
        .setNegativeButton(R.string.btn_later, null)
        .create()
    dialog.setOnDismissListener(ActivityDismissListener(activity))
    activity.statusDialog = dialog
    dialog.show()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(DialogClickListener(dialog, activity, 0))
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(DismissClickListener(dialog, 0))
}
