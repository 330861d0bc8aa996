package app.vpn;

/**
 * What the billing flow has reached; BillingManager publishes one value at a time to
 * PaymentResultHandler.
 */
public abstract class BillingOutcome {
}
