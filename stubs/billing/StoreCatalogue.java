// Part of the Play Billing stand-in (see billing.BillingClient): the store's product catalogue and billing
// country. Read from the file named by the system property "stub.billing.catalogue", else from the class
// path resource billing/catalogue.json (stubs/billing/catalogue.json). The system property
// "stub.billing.country" overrides the catalogue's country.
package billing;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreCatalogue {
    static final String CATALOGUE_PROPERTY = "stub.billing.catalogue";
    static final String COUNTRY_PROPERTY = "stub.billing.country";

    final String country;
    /** Product id to its catalogue entry, in catalogue order. */
    final Map<String, JSONObject> products = new LinkedHashMap<>();

    private StoreCatalogue(JSONObject json) throws JSONException {
        String override = System.getProperty(COUNTRY_PROPERTY);
        this.country = override != null && !override.isEmpty() ? override : json.optString("country", "");
        JSONArray list = json.getJSONArray("products");
        for (int i = 0; i < list.length(); i++) {
            JSONObject product = list.getJSONObject(i);
            products.put(product.getString("productId"), product);
        }
    }

    static StoreCatalogue load() throws IOException, JSONException {
        String path = System.getProperty(CATALOGUE_PROPERTY);
        InputStream in = path != null && !path.isEmpty()
                ? new FileInputStream(path)
                : StoreCatalogue.class.getResourceAsStream("/billing/catalogue.json");
        if (in == null) {
            throw new IOException("No store catalogue: set " + CATALOGUE_PROPERTY + " or put billing/catalogue.json on the class path");
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new StoreCatalogue(new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())));
        }
    }

    /** The ProductDetails JSON the store answers for one catalogue entry. */
    static String productDetailsJson(JSONObject entry, String packageName) throws JSONException {
        String productId = entry.getString("productId");
        JSONObject offer = new JSONObject()
                .put("priceAmountMicros", entry.getLong("priceAmountMicros"))
                .put("priceCurrencyCode", entry.getString("priceCurrencyCode"))
                .put("formattedPrice", entry.getString("formattedPrice"))
                .put("offerIdToken", "offer-" + productId);
        // Every entry comes back as an in-app product with one one-time offer whose token is
        // "offer-" plus the product id, so this store serves no subscriptions.
        return new JSONObject()
                .put("productId", productId)
                .put("type", "inapp")
                .put("title", entry.optString("title"))
                .put("name", entry.optString("name", entry.optString("title")))
                .put("description", entry.optString("description"))
                .put("packageName", packageName)
                .put("oneTimePurchaseOfferDetails", offer)
                .toString();
    }
}
