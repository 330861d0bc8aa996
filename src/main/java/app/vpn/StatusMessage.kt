package app.vpn

/**
 * Result of SessionManager.claimPendingReferral (the referral-claim family).
 * Java subclasses: AppliedMessage, RejectedResult.
 */
abstract class StatusMessage

/** A code is pending but the backend cannot be reached (or no account is signed in) yet. */
object PendingResult : StatusMessage()

/** No pending code: nothing to claim. */
object SkippedResult : StatusMessage()
