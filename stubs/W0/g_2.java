// Stand-in: com.android.billingclient.api.BillingResult under the renamed name W0.g_2
// (a = responseCode, c = debugMessage). billing.BillingResult is the same class under its readable name.
package W0;

public class g_2 {
    public final int a;
    public final String c;

    protected g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
