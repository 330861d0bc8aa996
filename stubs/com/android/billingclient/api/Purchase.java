// Stand-in: com.android.billingclient.api.Purchase (Play Billing needs the store; see
// billing.BillingClient). Fields as the app reads them: a = original JSON, b = signature, c = parsed JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's isAcknowledged(), isAutoRenewing(), getQuantity(), getPackageName() and
 * getAccountIdentifiers() are missing; only the getters below exist.
 */
public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.a = jsonPurchaseInfo;
        this.b = signature;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return a;
    }

    public String getSignature() {
        return b;
    }

    public String getOrderId() {
        return c.optString("orderId", null);
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** PURCHASED = 1, PENDING = 2 (JSON state 4), as the real class maps it. */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && a.equals(((Purchase) o).a) && b.equals(((Purchase) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
