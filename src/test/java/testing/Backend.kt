package testing

import app.vpn.ServerHelpers
import app.vpn.SupabaseManager
import org.robolectric.RuntimeEnvironment

/**
 * The `flagsmith_supabase_domains` value naming each stand-in in [urls] under 200 base paths (it answers
 * under any): the app keeps 5 of its ~35 fixed hosts and these, shuffled, so one of them is nearly always picked.
 */
fun backendDomains(vararg urls: String): String =
    urls.flatMap { url -> (1..200).map { "\"$url/b$it\"" } }.joinToString(",", "{\"supabase_urls\":[", "]}")

/**
 * Points the app at the stand-ins (the domain preference, read through ServerHelpers.prefs as the app's
 * initServices sets it) and drops the manager's client and URL cooldowns, as a VPN state change does.
 */
fun useBackend(vararg urls: String) {
    val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DomainConfigPrefs", 0)
    prefs.edit().putString("flagsmith_supabase_domains", backendDomains(*urls)).commit()
    ServerHelpers.prefs = prefs
    SupabaseManager.updateActiveAccount(null, "reset", null)
    SupabaseManager.updateActiveAccount(null, null, null)
}
