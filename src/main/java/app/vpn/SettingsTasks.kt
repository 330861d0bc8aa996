package app.vpn

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.quadarel.bs.PaymentActivity
import com.quadarel.bs.R
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** Settings "log out": signs the account out (the local identity goes first) and shows the logged-out tab. */
class SettingsActionCoroutine(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SupabaseManager.signOut()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The saved id, name and e-mail are already cleared; only the server sign-out failed.
        }
        SessionManager.clearCache()
        fragment.updateAccountState(SupabaseManager.authState.value)
        Toast.makeText(fragment.requireContext(), R.string.settings_logged_out, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Settings "invite a friend": asks the backend for the account's referral code (its profile row)
 * and shares the referral link with it.
 */
class SettingsRequestCoroutine(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val code = try {
            SupabaseManager.withClientRetry { client ->
                val userId = client.auth.currentUserOrNull()?.id ?: SupabaseManager.getLastKnownUserId()
                if (userId == null) {
                    null
                } else {
                    client.from("profiles").select { filter { eq("id", userId) } }
                        .decodeList<JsonObject>().firstOrNull()?.get("referral_code")?.jsonPrimitive?.contentOrNull
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (code == null) {
            Toast.makeText(fragment.requireContext(), R.string.settings_backend_offline, Toast.LENGTH_SHORT).show()
            return
        }
        // The referral link DeepLinkActivity opens (manifest); it stores the code for the claim.
        val link = "https://www.app-vendor.example/ref?code=" + Uri.encode(code)
        ClickHandler(fragment, link, code, 1).onClick(fragment.view)
    }
}

/**
 * Settings "extend": finds the account's user id and name and opens the payment screen for a
 * result (PaymentActivity itself sends .au builds to the web payment page). The button, disabled
 * by the click, is enabled again at the end.
 */
class TopUpCoroutine(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val user = try {
                SupabaseManager.fetchCurrentUser()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            val userId = user?.id ?: SupabaseManager.getLastKnownUserId()
            if (userId == null) {
                Toast.makeText(fragment.requireContext(), R.string.settings_log_in_first, Toast.LENGTH_SHORT).show()
                return
            }
            val displayName = SupabaseManager.getSavedAccountName() ?: user?.email ?: ""
            val intent = Intent(fragment.requireContext(), PaymentActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("display_name", displayName)
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, PaymentActivity.REQUEST_CODE)
        } finally {
            fragment.topUpButton.isEnabled = true
        }
    }
}
