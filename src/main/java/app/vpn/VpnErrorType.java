package app.vpn;

/**
 * Account status kind (also called DetailedStatus by VpnViewModel). The first eight constants
 * follow the order of the texts MainStateCallback picks by ordinal for BalanceInfo.state:
 * 0 no_expiration_info, 1 subscription_valid, 2 network_error, 3 expires_in_days,
 * 4 expires_today, 5 expired_days_ago, 6 expired_today, 7 texts left unchanged.
 */
public enum VpnErrorType {
    /** Nothing known about the account yet. */
    UNKNOWN,
    /** Trial running, no date shown. */
    TRIAL_VALID,
    /** The status check failed. */
    FAILED_TO_CHECK,
    /** Paid period running; days left and expiry date known. */
    BALANCE_VALID,
    /** Paid period ends today. */
    EXPIRES_TODAY,
    /** Paid period ended some days ago. */
    BALANCE_EXPIRED,
    /** Paid period ended today. */
    EXPIRED_TODAY,
    /** A check is in progress; the shown texts stay. */
    CHECKING,
    /** Trial ended. */
    TRIAL_EXPIRED,
    /** The backend can only be reached through the VPN, which is off. */
    VPN_REQUIRED
}
