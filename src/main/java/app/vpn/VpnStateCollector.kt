package app.vpn

/**
 * Follows the backend state for as long as the caller's scope lives (the VPN tab launches it in
 * its view's lifecycleScope): whenever the backend turns out to be reachable only through the VPN
 * while the VPN is not connected, the account status is reset, which shows VPN_REQUIRED.
 */
suspend fun VpnViewModel.collectVpnState() {
    SupabaseManager.authStateFlow.collect { state ->
        if (state is LoadingAuthState && connectionState.value != ConnectionState.CONNECTED) {
            resetAccountStatus()
        }
    }
}
