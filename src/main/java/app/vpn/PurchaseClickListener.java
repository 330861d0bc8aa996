/*
 * One class serves two buttons, with the mode set by whichever constructor ran. Mode 0 is the plan
 * dialog's confirm button. It looks up the chosen card's product id and finds that product's
 * details. It then closes the dialog and launches a billing flow through the payment activity's
 * BillingManager, writing an ErrorOutcome if the launch fails. Mode 1 passes the stored view, the
 * clicked view and four strings on to ServerSelectionFragment.onModeSelected. The first to fifth
 * fields hold different objects in each mode, so each cast is valid only in the mode that stored
 * the value.
 */
package app.vpn;

import android.text.TextUtils;
import android.view.View;

import com.quadarel.bs.PaymentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import billing.BillingFlowParams;
import billing.BillingResult;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import common.ResultUtils;
import lang.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import params.ParamsBuilder;
import support.UpdateParams;
import ui.BaseDialog;

public final class PurchaseClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * In mode 0 these hold the selected-card holder, the card-to-product map, the product details
     * list, the activity and the dialog. In mode 1 they hold the fragment, a view and three
     * strings.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Mode 0 uses it as the billing account id. Mode 1 passes it as the third argument of
     * onModeSelected.
     */
    public final String userId;

    public PurchaseClickListener(ServerSelectionFragment serverSelectionFragment, View view, String str, String str2, String str3, String str4) {
        this.mode = 1;
        this.first = serverSelectionFragment;
        this.second = view;
        this.userId = str;
        this.third = str2;
        this.fourth = str3;
        this.fifth = str4;
    }

    public PurchaseClickListener(ObjectRef selectedOption, Map map, List list, PaymentActivity paymentActivity, BaseDialog dialog, String str) {
        this.mode = 0;
        this.first = selectedOption;
        this.second = map;
        this.third = list;
        this.fourth = paymentActivity;
        this.fifth = dialog;
        this.userId = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ObjectRef getId = (ObjectRef) this.first;
                List productDetailsList = (List) this.third;
                PaymentActivity activity = (PaymentActivity) this.fourth;
                BaseDialog dialog = (BaseDialog) this.fifth;
                int requestCode = PaymentActivity.REQUEST_CODE;
                final Integer num = (Integer) getId.element;
                // With no card chosen yet, the click does nothing.
                if (num != null) {
                    String sku = (String) ((Map) this.second).get(num);
                    Iterator iterator = ((Iterable) productDetailsList).iterator();
                    Object next;
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (!Intrinsics.areEqual(((ProductDetails) next).productId, sku));
                    final ProductDetails productDetails = (ProductDetails) next;
                    Objects.toString(productDetails);
                    // If the chosen product has no details, the dialog stays open and nothing is
                    // launched.
                    if (productDetails != null) {
                        dialog.dismiss();
                        BillingManager billingManager = activity.billingManager;
                        if (billingManager == null) {
                            Intrinsics.throwUninitializedProperty("billingManager");
                            throw null;
                        }
                        ParamsBuilder paramsBuilder = new ParamsBuilder(6);
                        paramsBuilder.productDetails = productDetails;
                        // The offer token is set only when a one-time offer with a non-null token
                        // exists. Otherwise the builder keeps its own value.
                        if (productDetails.getOneTimeOffer() != null) {
                            productDetails.getOneTimeOffer().getClass();
                            String offerToken = productDetails.getOneTimeOffer().offerToken;
                            if (offerToken != null) {
                                paramsBuilder.offerToken = offerToken;
                            }
                        }
                        List paramsList = ResultUtils.listOf(new ProductDetailsParams(paramsBuilder));
                        ArrayList paramsCopy = new ArrayList<>(paramsList);
                        // With the single entry built above, neither of these checks throws.
                        boolean empty = paramsCopy.isEmpty();
                        if (empty) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        for (ProductDetailsParams params : (ArrayList<ProductDetailsParams>) paramsCopy) {
                            if (params == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            }
                        }
                        BillingFlowParams flowParams = new BillingFlowParams();
                        // True when the first product's JSON carries a non-empty packageName.
                        flowParams.hasPackageName = !empty && !((ProductDetailsParams) paramsCopy.get(0)).productDetails.json.optString("packageName").isEmpty();
                        flowParams.accountId = this.userId;
                        // No old purchase token or external transaction id is passed.
                        int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : 0;
                        boolean noExternalId = TextUtils.isEmpty(null);
                        // Both checked values are null, so hasOldPurchase is 0 and this exception
                        // is never thrown.
                        if (hasOldPurchase != 0 && !noExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        flowParams.updateParams = new UpdateParams(6);
                        flowParams.extraParams = new ArrayList<>();
                        flowParams.productParamsList = com.google.android.gms.internal.play_billing.r_2.r(paramsCopy);
                        BillingResult result = billingManager.client.launchBillingFlow(activity, flowParams);
                        Intrinsics.checkNotNullValue("launchBillingFlow(...)", result);
                        // Response code 0 means the flow launched. Any other code is pushed into
                        // the billing manager's state holder as an ErrorOutcome carrying the debug
                        // message.
                        if (result.responseCode != 0) {
                            billingManager.repository.setValue(new ErrorOutcome("Failed to launch billing flow: " + result.debugMessage));
                        }
                    }
                }
                break;
            default:
                ServerSelectionFragment serverSelectionFragment = (ServerSelectionFragment) this.first;
                View view2 = (View) this.second;
                String str = (String) this.third;
                String str2 = (String) this.fourth;
                String str3 = (String) this.fifth;
                // The stored view is passed first and the clicked view second.
                Intrinsics.checkNotNull(view);
                serverSelectionFragment.onModeSelected(view2, view, this.userId, str, str2, str3);
                break;
        }
    }
}
