package app.vpn

import android.content.Context
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.MemoryCodeVerifierCache
import io.github.jan.supabase.auth.MemorySessionManager
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/** The key sent as apikey with every backend call (HealthCheck sends the same). */
const val SUPABASE_ANON_KEY = "YOUR_SUPABASE_ANON_KEY"

/** Builds backend clients (Auth + Postgrest) on the manager's OkHttp client. */
class SupabaseClientFactory {
    /**
     * Sessions are kept in memory per client: a new client (after a failover) signs in again with
     * the saved account id (SupabaseManager.verifySession).
     */
    fun createClient(url: String, http: OkHttpClient): SupabaseClient =
        createSupabaseClient(url, SUPABASE_ANON_KEY) {
            httpEngine = OkHttp.create { preconfigured = http }
            install(Auth) {
                sessionManager = MemorySessionManager()
                codeVerifierCache = MemoryCodeVerifierCache()
                alwaysAutoRefresh = false
            }
            install(Postgrest)
        }

    companion object {
        /** A sign-in or sign-out makes the cached account status stale: the persisted copy too. */
        @JvmStatic
        fun clearPersistedBalance(context: Context) = SessionManager.clearPersistedBalance(context)

        @JvmStatic
        fun clearCache() = SessionManager.clearCache()
    }
}

/** Settings of the URL cooldown cache. */
class ClientConfig(val clock: () -> Long = System::currentTimeMillis)

/** URL -> time of its last failure; ServerHelpers.selectHealthyServers puts recent ones last. */
class ClientCache(private val config: ClientConfig) {
    val failureTimes: MutableMap<String, Long> = ConcurrentHashMap()

    fun recordUrlTimestamp(url: String) {
        failureTimes[url] = config.clock()
    }
}

/** Body of the profiles table update (SupabaseManager.updateProfile). */
@Serializable
data class UserUpdate(@SerialName("display_name") val displayName: String? = null)

/** Backend traffic goes through the VPN's local SOCKS proxy while one is active. */
typealias SupabaseProxySelector = SocksProxySelector

/** Remote-config listeners re-evaluate the backend connection through this name. */
object AppConfig {
    @JvmStatic
    fun refreshAuthState() = SupabaseManager.refreshAuthState()
}

fun getApplication(): Context = ServerHelpers.getApplication()

/** Drops the pooled connections of a client that was given up. */
suspend fun disconnectFromSupabase() {
    withContext(Dispatchers.IO) {
        try {
            SupabaseManager.connectionPool.evictAll()
        } catch (e: Exception) {
        }
    }
}

/** After an account or SOCKS change no pooled connection may be reused. */
suspend fun resetPooledConnections() = disconnectFromSupabase()

/** Connects in the background; ensureClient sets the resulting state (Connected, Loading or Error). */
suspend fun refreshConnection() {
    try {
        SupabaseManager.ensureClient()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
    }
}
