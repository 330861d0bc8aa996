// Stand-in: com.android.billingclient.api.BillingResult under the name billing.BillingResult
// (responseCode, debugMessage); also W0.g_2 (a, c). Response codes are the real BillingResponseCode values.
package billing;

/**
 * Holds only some response codes: the library also has FEATURE_NOT_SUPPORTED -2,
 * ITEM_ALREADY_OWNED 7, ITEM_NOT_OWNED 8 and NETWORK_ERROR 12.
 */
public final class BillingResult extends W0.g_2 {
    public static final int SERVICE_TIMEOUT = -3;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;

    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
