// Stand-in: com.android.billingclient.api.ProductDetails under the name billing.ProductDetails (productId,
// getOneTimeOffer(), json); W0.i is the same class under its renamed name. Made from the store JSON.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the product id and the one-time offer have getters here, and no subscription offer details
 * are read, unlike the library class.
 */
public final class ProductDetails extends W0.i {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String title;
    public final String name;
    public final String description;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetails(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        this.productId = json.getString("productId");
        this.productType = json.getString("type");
        this.title = json.optString("title");
        this.name = json.optString("name");
        this.description = json.optString("description");
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = offer == null ? null : new OneTimeOffer(offer);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "'}";
    }
}
