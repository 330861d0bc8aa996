// Stand-in: com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails under the name
// billing.OneTimeOffer (formattedPrice, offerToken).
package billing;

import org.json.JSONObject;

/**
 * Public fields take the place of the library's getters such as getFormattedPrice(), which do not
 * exist here.
 */
public final class OneTimeOffer {
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String offerToken;

    OneTimeOffer(JSONObject json) {
        this.formattedPrice = json.optString("formattedPrice");
        this.priceAmountMicros = json.optLong("priceAmountMicros");
        this.priceCurrencyCode = json.optString("priceCurrencyCode");
        this.offerToken = json.optString("offerIdToken", null);
    }
}
