package app.vpn

/** Push action "show_dialog": a dialog with title, message and an optional link button. */
data class ShowDialogEvent(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val url: String?,
) : UiEvent()
