package app.vpn;

/**
 * Account subscription state worked out by SessionManager from the backend's expiry date:
 * ActiveStatus (days left) or ExpiredStatus. No status (null) means it could not be had.
 */
public abstract class SubscriptionStatus {
}
