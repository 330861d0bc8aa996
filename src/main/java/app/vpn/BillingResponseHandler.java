/*
 * Turns billing library callbacks into BillingOutcome values and hands each one to storage.d on
 * the shared BillingManager. A product-detail result becomes either a loaded list or an error
 * message. A purchase update is switched on the result's response value, and the success case
 * walks each purchase to work out its duration in days and whether it is pending or completed.
 * Error paths send exactly one outcome per call; the success path sends one per purchase and none
 * for an empty list.
 */
package app.vpn;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import J4.j;

public final class BillingResponseHandler implements com.android.billingclient.api.PurchasesUpdatedListener,
        com.android.billingclient.api.ProductDetailsResponseListener {
    public final BillingManager holder;

    public BillingResponseHandler(BillingManager holder) {
        this.holder = holder;
    }

    /**
     * A non-zero billingResult.a ends early with an error carrying billingResult.c; otherwise the
     * method reads productDetailsList and the unfetched list from the result.
     */
    public void onProductDetailsResult(W0.g_2 billingResult, Q0.l_2 productDetailsResult) {
        f6.p_2 storage = holder.storage;
        j.e("billingResult", billingResult);
        int responseCode = billingResult.a;
        if (responseCode != 0) {
            StringBuilder stringBuilder = new StringBuilder(
                    "Failed to load product details: ");
            stringBuilder.append(billingResult.c);
            storage.d(new ErrorOutcome(stringBuilder.toString()));
            return;
        }
        List productDetailsList = (List) productDetailsResult.o;
        j.d("getProductDetailsList(...)", productDetailsList);
        List unfetched = (List) productDetailsResult.p;
        j.d("getUnfetchedProductList(...)", unfetched);
        for (Object next : unfetched) {
            String productId = ((W0.l_2) next).b;
        }
        // An empty detail list on a zero result is reported as an error, so ProductDetailsLoaded
        // is only sent with at least one product.
        if (!productDetailsList.isEmpty()) {
            storage.d(new ProductDetailsLoaded(productDetailsList));
        } else {
            storage.d(new ErrorOutcome("No products found"));
        }
    }

    public void onPurchasesUpdated(W0.g_2 billingResult, List purchaseList) {
        f6.p_2 storage = holder.storage;
        j.e("billingResult", billingResult);
        // Each switch value maps to one outcome. Only 0 inspects purchases, and 1 sends the shared
        // UserCanceled instance. Values 5, 6 and any unlisted value append billingResult.c to the
        // message, while the other codes use fixed text.
        switch (billingResult.a) {
            case -3:
                storage.d(new ErrorOutcome("Service timeout"));
                break;
            case -1:
                storage.d(new ErrorOutcome("Service disconnected"));
                break;
            case 0:
                // A null list on value 0 is reported as an error rather than treated as no
                // purchases; an empty list sends nothing.
                if (purchaseList != null) {
                    for (Object next : purchaseList) {
                        Purchase purchase = (Purchase) next;
                        j.b(purchase);
                        JSONObject jsonObject = purchase.c;
                        Object productDays = BillingManager.productDays;
                        // Product ids come from the purchase JSON: the productIds array is used
                        // when that key is present, otherwise the single productId. With neither
                        // key the list stays empty.
                        ArrayList idList = new ArrayList();
                        if (jsonObject.has("productIds")) {
                            JSONArray optJSONArray = jsonObject.optJSONArray("productIds");
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    idList.add(optJSONArray.optString(i));
                                }
                            }
                        } else if (jsonObject.has("productId")) {
                            idList.add(jsonObject.optString("productId"));
                        }
                        // Duration lookup in BillingManager.productDays, keyed by u4.k_2.w0
                        // applied to the collected ids; a missing entry gives null.
                        Integer num = (Integer) ((Map) productDays).get(
                                u4.k_2.w0(idList));
                        // products without a known duration count as 30 days
                        int intValue = num != null ? num.intValue() : 30;
                        int state = 1;
                        // Only a JSON purchaseState of 4 maps to 2 (pending); any other value,
                        // including a missing field that defaults to 1, maps to 1 (completed). For
                        // example, purchaseState 4 on a product mapped to 90 days sends
                        // PendingPurchase(purchase, 90), while purchaseState 0 sends
                        // PurchaseSuccess.
                        int purchaseState = jsonObject.optInt("purchaseState", 1) != 4
                                ? 1 : 2;
                        if (purchaseState != 1) {
                            if (purchaseState != 2) {
                                StringBuilder stringBuilder = new StringBuilder(
                                        "Unexpected purchase state: ");
                                if (jsonObject.optInt("purchaseState", 1) == 4) {
                                    state = 2;
                                }
                                stringBuilder.append(state);
                                storage.d(new ErrorOutcome(stringBuilder.toString()));
                            } else {
                                storage.d(new PendingPurchase(purchase, intValue));
                            }
                        } else {
                            storage.d(new PurchaseSuccess(purchase, intValue));
                        }
                    }
                } else {
                    storage.d(new ErrorOutcome("Purchase list is null"));
                }
                break;
            case 1:
                storage.d(UserCanceled.INSTANCE);
                break;
            case 2:
                storage.d(new ErrorOutcome("Service unavailable"));
                break;
            case 3:
                storage.d(new ErrorOutcome("Billing unavailable"));
                break;
            case 4:
                storage.d(new ErrorOutcome("Item unavailable"));
                break;
            case 5:
                StringBuilder developerStringBuilder = new StringBuilder(
                        "Developer error: ");
                developerStringBuilder.append(billingResult.c);
                storage.d(new ErrorOutcome(developerStringBuilder.toString()));
                break;
            case 6:
                StringBuilder errorStringBuilder = new StringBuilder(
                        "Error: ");
                errorStringBuilder.append(billingResult.c);
                storage.d(new ErrorOutcome(errorStringBuilder.toString()));
                break;
            case 7:
                storage.d(new ErrorOutcome("Item already owned"));
                break;
            case 8:
                storage.d(new ErrorOutcome("Item not owned"));
                break;
            default:
                StringBuilder unknownStringBuilder = new StringBuilder(
                        "Unknown error: ");
                unknownStringBuilder.append(billingResult.c);
                storage.d(new ErrorOutcome(unknownStringBuilder.toString()));
                break;
        }
    }
}
