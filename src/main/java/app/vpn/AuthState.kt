package app.vpn

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the backend connection, published by [SupabaseManager.authStateFlow]. The other names
 * stand for the same states: [ReadyState] is [Connected], [LoadingAuthState] is [Loading],
 * [ErrorAuthState] is [Error], and [SessionState] is this class.
 */
abstract class AuthState : SessionState {
    /** No client and no attempt under way. */
    object Idle : AuthState() { override fun toString() = "Idle" }

    /** A connection attempt is under way. */
    object Ready : AuthState() { override fun toString() = "Ready" }

    /** Backend unreachable while no VPN account is active: the VPN is needed to reach it. */
    typealias Loading = LoadingAuthState

    /** Backend unreachable although a VPN account is active. */
    typealias Error = ErrorAuthState

    /** Connected to url; sessionLoaded tells whether a user is signed in. */
    typealias Connected = ReadyState
}

object LoadingAuthState : AuthState() { override fun toString() = "Loading" }

object ErrorAuthState : AuthState() { override fun toString() = "Error" }

/** The auth state flow; Java callers may also read the wrapped flow as the field state. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class AuthStateFlow(@JvmField val state: StateFlow<AuthState>) : StateFlow<AuthState> by state

/** Connected.copy for the one field SupabaseManager changes. */
fun ReadyState.copy(sessionLoaded: Boolean = this.sessionLoaded) = ReadyState(client, url, sessionLoaded)
