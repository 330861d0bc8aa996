package app.vpn

/** Push action "open_vpn": show the VPN tab. */
object OpenVpnUiEvent : UiEvent()
