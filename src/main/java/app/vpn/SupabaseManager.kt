/*
 * Keeps one shared Supabase client for the app and reports connection progress through the
 * authState flow. ensureClient asks ServerHelpers for candidate URLs in priority order,
 * health-checks them (the previous URL alone first, the rest in parallel), and caches the first
 * URL that connects. URLs that fail get a timestamp in clientCache so later selections can skip
 * them; a successful connect removes it. withClientRetry wraps the sign-in, sign-out, profile and
 * user calls, and drops the cached client to retry once after connection-type failures. Saved
 * account details live in the "supabase_manager" shared preferences, and validateSavedAccount
 * shares one in-flight re-sign-in per client under refreshMutex.
 */
package app.vpn

import android.content.Context
import android.util.Log
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Manages Supabase connections with fallback and health checking.
 */
object SupabaseManager {

    /**
     * Serializes ensureClient, so only one caller probes and connects at a time. Callers that were
     * waiting find cachedClient already set and return it at once.
     */
    private val authMutex = Mutex()
    /**
     * SupervisorJob keeps a failing health probe or background refresh from cancelling its
     * siblings or the scope itself. Work launched here is not tied to any caller's lifetime.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val clientFactory = SupabaseClientFactory()
    private val clientCache = ClientCache(ClientConfig())
    
    // Cache for the initialized client pair (Client, URL)
    @Volatile
    private var cachedClient: Pair<SupabaseClient, String>? = null

    // Cache and state tracking
    @Volatile
    private var lastUrl: String? = null
    
    // Active account state
    @Volatile
    @JvmField var activeAccountId: Int? = null
    private var _activeAccountId: Int?
        get() = activeAccountId
        set(value) { activeAccountId = value }

    @Volatile
    @JvmField var activeAccountName: String? = null
    private var _activeAccountName: String?
        get() = activeAccountName
        set(value) { activeAccountName = value }
    @Volatile
    @JvmField var activeCredential: String? = null
    private var _activeCredential: String?
        get() = activeCredential
        set(value) { activeCredential = value }

    var isReady: Boolean = false

    // --- Reactive State Flow ---
    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    
    /**
     * Exposes the current Auth state to consumers.
     */
    val authState = _authState.asStateFlow()

    /** The same flow under the name the screens read (a static field for Java). */
    @JvmField
    val authStateFlow = AuthStateFlow(authState)

    // Deduplicate concurrent validation requests
    @Volatile
    private var activeRequest: Pair<SupabaseClient, Deferred<Boolean>>? = null
    /**
     * Guards every read-modify-write of activeRequest, both in validateSavedAccount and in
     * signOut.
     */
    private val refreshMutex = Mutex()

    /**
     * This pool keeps zero idle connections, so a connection is not held for reuse once it is
     * released.
     */
    private val sharedConnectionPool = ConnectionPool(0, 1L, TimeUnit.SECONDS)
    /**
     * The same pool is exposed under two static names for Java callers.
     */
    @JvmField
    val connectionPool: ConnectionPool = sharedConnectionPool
    @JvmField
    val cache: ConnectionPool = sharedConnectionPool
    private val proxySelector = SupabaseProxySelector()

    /**
     * Fast-fail clients use 5 s connect and 5 s read timeouts, others use 10 s and 20 s.
     * connectClient always builds the slower variant.
     */
    fun buildHttpClient(isFastFail: Boolean): OkHttpClient {
        val connectTimeoutMs = if (isFastFail) 5000L else 10000L
        val readTimeoutMs = if (isFastFail) 5000L else 20000L
        val builder = OkHttpClient.Builder()
            .proxySelector(proxySelector)
            .connectionPool(sharedConnectionPool)
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        // Fast-fail clients use a separate pool instead of the shared one
        if (isFastFail) {
            // OkHttp keeps the last connectionPool set on the builder, so this call replaces the
            // shared pool for fast-fail clients with a new zero-idle pool.
            builder.connectionPool(ConnectionPool(0, 1L, TimeUnit.SECONDS))
        }
        return builder.build()
    }

    /**
     * Pre-initializes session persistence.
     */
    fun initializeClient() {
        // If getApplication throws, the factory's in-memory cache is cleared instead of the
        // persisted data.
        try {
            val context = getApplication()
            SupabaseClientFactory.clearPersistedBalance(context)
        } catch (e: Exception) {
            SupabaseClientFactory.clearCache()
        }
    }

    /**
     * Returns a ready Supabase client.
     */
    @JvmStatic
    suspend fun ensureClient(): SupabaseClient {
        // Everything below runs under authMutex. A cached client returns immediately, without
        // probing any URL.
        return authMutex.withLock {
            cachedClient?.let { return@withLock it.first }
            
            // Mark the start of a connection attempt
            if (_authState.value !is AuthState.Ready) {
                // Any state other than Ready is set to Ready while candidates are probed.
                // resetConnection leaves Ready in place.
                _authState.value = AuthState.Ready
            }
            
            val candidates = ServerHelpers.getSupabaseUrls()
            val previousUrl = lastUrl
            // The failure times are copied into a map so that the selection works on a stable
            // snapshot while probes record new failures.
            val cooldowns = clientCache.failureTimes.toMap()
            // The selector gets the candidates, the cooldown times, the previous URL, the active
            // account ID and the current time. It returns the ordered list plus a flag saying a
            // VPN is needed.
            val selection = ServerHelpers.selectHealthyServers(
                candidates, cooldowns, previousUrl, _activeAccountId, System.currentTimeMillis()
            )
            val fastFailNeedsVpn = selection.fastFailNeedsVpn
            val orderedCandidates = selection.ordered
            
            // The resulting state is Loading, and withClientRetry rethrows at once when the state
            // is Loading. So this error is not retried even though resetRequired matches its
            // message.
            if (fastFailNeedsVpn) {
                _authState.value = AuthState.Loading
                throw IllegalStateException("VPN required for connection")
            }

            if (orderedCandidates.isEmpty()) {
                // The state is Error only when an account is active. Both Error and Loading stop
                // withClientRetry from retrying.
                _authState.value = if (_activeAccountId != null) AuthState.Error else AuthState.Loading
                throw IllegalStateException("No reachable Supabase URL")
            }

            // Try current lastUrl first if it is first in the list
            if (previousUrl != null && orderedCandidates.firstOrNull() == previousUrl) {
                val isHealthy = withContext(Dispatchers.IO) {
                    HealthCheck(previousUrl).check()
                }
                if (isHealthy) {
                    val client = connectClient(previousUrl)
                    if (client != null) return@withLock client
                } else {
                    // An unhealthy previous URL gets a failure timestamp so later selections can
                    // put it on cooldown.
                    clientCache.recordUrlTimestamp(previousUrl)
                }
                // Fall through to the remaining candidates
                val remaining = orderedCandidates.drop(1)
                if (remaining.isEmpty()) {
                    _authState.value = if (_activeAccountId != null) AuthState.Error else AuthState.Loading
                    throw IllegalStateException("No reachable Supabase URL")
                }
                
                // Parallel Health Check for the rest
                val deferreds = remaining.map { url ->
                    scope.async(Dispatchers.IO) { HealthCheck(url).check() }
                }

                try {
                    remaining.forEachIndexed { index, url ->
                        val healthy = try {
                            // A probe that throws counts as unhealthy, but cancellation is
                            // rethrown so the caller's cancellation still propagates.
                            deferreds[index].await()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            false
                        }
                        if (healthy) {
                            val client = connectClient(url)
                            if (client != null) {
                                // Once a client connects, the probes still outstanding are
                                // cancelled, since their results are no longer needed.
                                deferreds.forEach { it.cancel() }
                                return@withLock client
                            }
                        } else {
                            clientCache.recordUrlTimestamp(url)
                        }
                    }
                } catch (e: Throwable) {
                    // Any throwable, including the caller's own cancellation, cancels the probes.
                    // Without this they would keep running in the outer scope.
                    deferreds.forEach { it.cancel() }
                    throw e
                }
                // Reached only when no remaining URL both passed its probe and connected.
                deferreds.forEach { it.cancel() }
            } else {
                // If no lastUrl or it wasn't first in candidates, just test all of them in parallel
                val deferreds = orderedCandidates.map { url ->
                    scope.async(Dispatchers.IO) { HealthCheck(url).check() }
                }

                try {
                    orderedCandidates.forEachIndexed { index, url ->
                        val healthy = try {
                            deferreds[index].await()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            false
                        }
                        if (healthy) {
                            val client = connectClient(url)
                            if (client != null) {
                                deferreds.forEach { it.cancel() }
                                return@withLock client
                            }
                        } else {
                            clientCache.recordUrlTimestamp(url)
                        }
                    }
                } catch (e: Throwable) {
                    deferreds.forEach { it.cancel() }
                    throw e
                }
                deferreds.forEach { it.cancel() }
            }
            
            // Error only when an account is active, otherwise Loading
            _authState.value = if (_activeAccountId != null) AuthState.Error else AuthState.Loading
            // Reached when every probe failed or every connect attempt returned null.
            throw IllegalStateException("No reachable Supabase URL")
        }
    }

    /**
     * This method does not take authMutex itself. The client is cached, the URL's cooldown cleared
     * and Connected published only after verifySession returns. Any other exception records a
     * cooldown and returns null, which lets ensureClient try the next URL.
     */
    suspend fun connectClient(url: String): SupabaseClient? {
        return try {
            val client = clientFactory.createClient(url, buildHttpClient(false))
            val isLoggedIn = verifySession(client)
            cachedClient = client to url
            lastUrl = url
            clientCache.failureTimes.remove(url)
            _authState.value = AuthState.Connected(client, url, isLoggedIn)
            client
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            clientCache.recordUrlTimestamp(url)
            null
        }
    }

     /**
      * Marking the current client as authenticated.
      */
    fun markVerified() {
        (_authState.value as? AuthState.Connected)?.let {
            // The flag only moves from false to true. copy keeps the same client and URL in the
            // Connected state.
            if (!it.sessionLoaded) {
                _authState.value = it.copy(sessionLoaded = true)
            }
        }
    }

    /**
     * Gets the current authenticated user.
     */
    suspend fun fetchCurrentUser(): UserInfo? = withClientRetry { client ->
        client.auth.retrieveUserForCurrentSession()
    }

    /**
     * Verifies if there's an active session and falls back to validating the saved account.
     */
    suspend fun verifySession(client: SupabaseClient): Boolean {
        // The method waits for auth initialization first, because the session may still be loading
        // from storage. A live user counts as logged in. Without one, a saved user ID triggers a
        // silent re-sign-in, and a thrown error falls back the same way.
        return try {
            client.auth.awaitInitialization()
            val user = client.auth.currentSessionOrNull()?.user
            if (user != null) {
                saveAccountNameIfLocal(user.email)
                true
            } else if (getLastKnownUserId() != null) {
                validateSavedAccount(client)
            } else {
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Broad catch to handle socket/network exceptions while we still have savedId
            val savedId = getLastKnownUserId()
            if (savedId != null) {
                validateSavedAccount(client)
            } else {
                false
            }
        }
    }

    /**
     * Signs in again with the saved account name and stores the resulting user ID.
     */
    @JvmStatic
    suspend fun restoreSession(client: SupabaseClient, savedEmail: String): Boolean {
        // Any exception from sign-in is swallowed and reported as false. Success also requires a
        // session user afterwards, whose ID is then persisted.
        try {
            client.auth.signInWith(Email, config = AccountSetupFunction(savedEmail))
            val user = client.auth.currentSessionOrNull()?.user
            if (user != null) {
                saveLastKnownUserId(user.id)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Resolves the current user ID stabilized by local persistence to avoid transient UI disconnects.
     */
    @JvmStatic
    suspend fun resolveSessionUserId(client: SupabaseClient): String? {
        // 1. Check live session
        val liveUser = client.auth.currentSessionOrNull()?.user
        // For a live session, the method persists the ID, the linked email from metadata and any
        // local account name, and marks the Connected state verified.
        if (liveUser != null) {
            val liveId = liveUser.id
            saveLastKnownUserId(liveId)
            persistUserSession(liveUser.userMetadata?.get("linked_email"), liveUser.email)
            markVerified()
            return liveId
        }

        // 2. Fallback to persistent ID (survives socket timeouts/blips)
        if (getLastKnownUserId() == null) return null
        // After re-validation the session is read again, because a true result alone does not
        // guarantee a user. The method returns that refreshed ID or null, and logs a warning for
        // each case where the user is still null.
        val valid = validateSavedAccount(client)
        val refreshedUser = client.auth.currentSessionOrNull()?.user
        if (refreshedUser != null) {
            saveLastKnownUserId(refreshedUser.id)
            persistUserSession(refreshedUser.userMetadata?.get("linked_email"), refreshedUser.email)
            markVerified()
        } else if (valid) {
            Log.w("SupabaseManager", "resolveSessionUserId - silent re-auth reported success but user still null")
        } else {
            Log.w("SupabaseManager", "resolveSessionUserId - silent re-auth failed and no session present")
        }
        return refreshedUser?.id
    }

    fun saveAccountNameIfLocal(email: String?) {
                if (getSavedAccountName() == null && email != null && email.endsWith("@accounts.local")) {
            val name = email.substringBefore("@")
            if (name.isNotEmpty()) {
                    saveAccountName(name)
                }
            }
    }

    /**
     * Resilient wrapper for network operations.
     * Retries the block once, resetting the connection on critical failures.
     */
    suspend fun <T> withClientRetry(
        block: suspend (SupabaseClient) -> T
    ): T {
        // Example: a failure that needs no reset on attempt 0 waits 3 s and retries. A second such
        // failure sets attempt to 2 and throws. A failure that needs a reset calls resetConnection
        // and retries immediately, without the delay. If the second attempt also needs a reset,
        // the loop ends and lastException is thrown.
        var attempt = 0
        val maxAttempts = 2
        
        var lastException: Exception? = null
        while (attempt < maxAttempts) {
            try {
                // coroutineScope confines any children started by block to this attempt, so they
                // finish or fail before the attempt returns.
                return coroutineScope {
                    val client = ensureClient()
                    block(client)
                }
            } catch (e: Exception) {
                // A timeout is handled as an ordinary failure that needs a reset, while other
                // cancellations propagate.
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                
                // Already waiting for connectivity or failed: no retry
                if (_authState.value is AuthState.Loading || _authState.value is AuthState.Error) {
                    throw e
                }

                lastException = e
                val needsReset = resetRequired(e)
                
                if (!needsReset) {
                    if (attempt < maxAttempts - 1) delay(3_000)
                }
                
                if (needsReset) {
                    resetConnection()
                    attempt++
                    continue
                }

                attempt++
                if (attempt >= maxAttempts) throw e
            }
        }
        throw lastException ?: IllegalStateException("withClient exhausted $maxAttempts attempts")
    }

    /**
     * Transport errors and timeouts always need a reset. A RestException needs one unless its
     * status is 401 or 403: for example, 500 returns true and 403 returns false. Other exceptions
     * are matched on their message text, and a null message returns false.
     */
    private fun resetRequired(e: Exception): Boolean {
        return when (e) {
            is HttpRequestException, is TimeoutCancellationException -> true
            is RestException -> e.statusCode != 401 && e.statusCode != 403
            else -> {
                val msg = e.message ?: return false
                msg.contains("Failed to connect") || msg.contains("ECONNREFUSED") ||
                msg.contains("Connection refused") || msg.contains("timeout", ignoreCase = true) ||
                msg.contains("No reachable Supabase URL") || msg.contains("VPN required")
            }
        }
    }

    /**
     * The URL in use gets a cooldown. lastUrl is cleared only if it points at that URL, so the
     * next ensureClient does not prefer it. Dropping cachedClient forces a fresh selection.
     */
    private fun resetConnection() {
        val oldUrl = cachedClient?.second
        if (oldUrl != null) {
            clientCache.recordUrlTimestamp(oldUrl)
        }
        if (lastUrl == oldUrl) lastUrl = null
        cachedClient = null
        // disconnectFromSupabase is not awaited, so the retry can start before it finishes.
        scope.launch { disconnectFromSupabase() }
        // A Ready state is left unchanged. Every other state returns to Idle.
        if (_authState.value !is AuthState.Ready) {
            _authState.value = AuthState.Idle
        }
    }

    suspend fun signIn(email: String, password: String) {
        initializeClient()
        withClientRetry { client ->
            client.auth.signInWith(Email) {
                this.email = email
                this.password = password
            }
        }
    }

    suspend fun signOut() {
        initializeClient()
        // Local account data is cleared before the network sign-out, so it is forgotten even if
        // that call fails.
        saveLastKnownUserId(null)
        saveAccountName(null)
        saveLinkedEmail(null)
        
        // Cancelling the pending re-sign-in stops it from restoring the session after sign-out.
        refreshMutex.withLock {
            // Cancel active validation request
            activeRequest?.second?.cancel()
            activeRequest = null
        }
    
        withClientRetry { client ->
            try {
                // Errors from the sign-out call are swallowed inside the block. So withClientRetry
                // can only retry failures from ensureClient.
                client.auth.signOut()
            } catch (e: Exception) {
                // Sign-out errors are ignored
            }
        }
    }

    // =========================================================================
    // Database / Helper Methods
    // =========================================================================

    suspend fun updateProfile(userId: String, userUpdate: UserUpdate) {
        // Updates the "profiles" row whose id column equals userId.
        withClientRetry { client ->
            client.from("profiles").update(userUpdate) {
                filter { eq("id", userId) }
            }
        }
    }

    /** Sets (or, with null, removes) one key of the signed-in user's metadata. */
    suspend fun updateProfile(key: String, value: String?) {
        withClientRetry { client ->
            client.auth.updateUser { data = buildJsonObject { put(key, value) } }
        }
    }

    // =========================================================================
    // Account Management & Persistence
    // =========================================================================

    /**
     * Returns the ID of the last successfully authenticated user stored in persistent state.
     */
    fun getLastKnownUserId(): String? = try {
        // Any failure, including getApplication throwing, yields null, which callers read as no
        // saved user.
        val context = getApplication()
        val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
        prefs.getString("last_known_user_id", null)
    } catch (e: Exception) {
        null
    }

    /**
     * The JvmName keeps this getter from clashing with getLastKnownUserId on the JVM.
     */
    val lastKnownUserId: String?
        @JvmName("lastKnownUserIdValue") get() = getLastKnownUserId()

    /**
     * Like getLastKnownUserId, any failure returns null.
     */
    fun getSavedAccountName(): String? = try {
        val context = getApplication()
        val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
        prefs.getString("saved_account_name", null)
    } catch (e: Exception) {
        null
    }

    fun getSavedLinkedEmail(): String? = try {
        val context = getApplication()
        val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
        prefs.getString("saved_linked_email", null)
    } catch (e: Exception) {
        null
    }

    /**
     * Passing null removes the key. apply() writes asynchronously, and any exception is swallowed.
     */
    fun saveLastKnownUserId(id: String?) {
        try {
            val context = getApplication()
            val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
            prefs.edit().apply {
                if (id != null) putString("last_known_user_id", id) else remove("last_known_user_id")
            }.apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as saveLastKnownUserId: null removes the saved name.
     */
    fun saveAccountName(accountName: String?) {
        try {
            val context = getApplication()
            val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
            prefs.edit().apply {
                if (accountName != null) putString("saved_account_name", accountName) else remove("saved_account_name")
            }.apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern: null removes the saved linked email.
     */
    fun saveLinkedEmail(email: String?) {
        try {
            val context = getApplication()
            val prefs = context.getSharedPreferences("supabase_manager", Context.MODE_PRIVATE)
            prefs.edit().apply {
                if (email != null) putString("saved_linked_email", email) else remove("saved_linked_email")
            }.apply()
        } catch (e: Exception) {
        }
    }

    /**
     * Synchronizes and persists the user session details to local storage.
     */
    fun persistUserSession(linkedEmail: JsonElement?, email: String?) {
        // The linked email is always saved, so a missing or null metadata value clears the stored
        // one.
        saveAccountNameIfLocal(email)
        // A JSON string's toString keeps its quotes, and JsonNull prints as "null". For example,
        // "\"x\"" becomes x, while "null" and blank values become null.
        val getReliableString = { element: JsonElement? ->
            element?.toString()?.replace("\"", "")?.trim().let {
                if (it.isNullOrEmpty() || it == "null") null else it
            }
        }
        
        val cleanLinked = getReliableString(linkedEmail)
        
        saveLinkedEmail(cleanLinked)
    }

    /**
     * Notifies the manager of the current active account ID and credentials.
     */
    fun updateActiveAccount(newAccountId: Int?, newAccountName: String?, newCredential: String?) {
        // A change in any of the three values counts as a new account. It clears every URL
        // cooldown, resets the pooled connections, drops the cached client and may schedule a
        // reconnect.
        val isSame = _activeAccountName == newAccountName &&
                _activeCredential == newCredential
        
        if (_activeAccountId != newAccountId || !isSame) {
            _activeAccountId = newAccountId
            _activeAccountName = newAccountName
            _activeCredential = newCredential
            
            // Clear URL cooldowns so a fresh connection attempt can be made
            clientCache.failureTimes.clear()
            
            scope.launch { resetPooledConnections() }
            
            // Drop the cached client and return to Idle
            if (cachedClient != null) {
                cachedClient = null
                _authState.value = AuthState.Idle
            }
            
            // Reconnect when no client is available
            val state = _authState.value
            // After a cached client is dropped the state is Idle, so a refresh is always
            // scheduled. With no cached client, a Ready or Connected state schedules nothing.
            if (state is AuthState.Loading || state is AuthState.Error || state is AuthState.Idle) {
                scheduleRefresh()
            }
        }
    }

    /** The VPN service reports its local SOCKS proxy (port, user, password), or null when stopped. */
    @JvmStatic
    fun updateSocksCredentials(port: Int?, user: String?, password: String?) = updateActiveAccount(port, user, password)

    /**
     * Re-evaluates connectivity state. 
     */
    fun refreshAuthState() {
        // Only trigger refresh if we actually need a connection
        val state = _authState.value
        // A refresh runs only when no client is cached and the state shows no connection is in
        // progress.
        if (cachedClient == null && (state is AuthState.Loading || state is AuthState.Error || state is AuthState.Idle)) {
            scheduleRefresh()
        }
    }

    /**
     * Triggers a background refresh.
     */
    fun scheduleRefresh() {
        // Fire-and-forget: the caller does not wait, and failures stay inside the supervisor
        // scope.
        scope.launch {
            refreshConnection()
        }
    }
    /**
     * Re-authenticates the saved account, sharing one in-flight request per client.
     */
    suspend fun validateSavedAccount(client: SupabaseClient): Boolean {
        // With no saved account name there is nothing to re-sign-in with, so the method returns
        // false without any network call.
        val savedName = getSavedAccountName() ?: return false

        // 1. Check if we have an active request for this EXACT client
        val request = refreshMutex.withLock {
            val existing = activeRequest
            // Clients are compared by identity. A different client instance starts its own request
            // and replaces the tracked one, and the old request keeps running untracked.
            if (existing != null && existing.first === client && !existing.second.isCompleted) {
                existing.second
            } else {
                // Start new request
                val newer = scope.async { restoreSession(client, savedName) }
                activeRequest = client to newer
                newer
            }
        }

        // 2. Wait for the result (safely)
        val result = try {
            // Waiters sharing the request all get the same result. A failure from it counts as
            // false, but cancellation propagates.
            request.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        
        // 3. Cleanup if we were the one who finished it
        refreshMutex.withLock {
            // Another caller may have replaced activeRequest in the meantime, so it is cleared
            // only while it still holds this request.
            if (activeRequest?.second === request) {
                activeRequest = null
            }
        }
        
        return result
    }
}
