// Stand-in: com.android.billingclient.api.ProductDetailsResponseListener with the member name the app's
// listener carries (BillingResponseHandler.onProductDetailsResult = onProductDetailsResponse); the result
// is QueryProductDetailsResult under its renamed name Q0.l_2 (o = product details, p = unfetched products).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResult(W0.g_2 billingResult, Q0.l_2 productDetailsResult);
}
