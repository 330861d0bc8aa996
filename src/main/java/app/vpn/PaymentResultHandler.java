/*
 * Reacts to each BillingOutcome for the payment screen as a two-argument suspend lambda. invoke
 * builds a fresh instance that holds the outcome in state and runs its body once. Loaded product
 * details open a plan dialog whose cards map to product ids. Success and pending purchases return
 * the purchase token and the days to the caller with result code -1, cancellation returns 0, and
 * an error shows its message. Every branch except the product-details one finishes the activity,
 * and any other outcome does nothing.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.PaymentActivity;
import com.quadarel.bs.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.ctx.CoroutineBuilders;
import app.functional.BinaryFunction;
import kotlin.Pair;
import kotlin.Unit;
import billing.OneTimeOffer;
import billing.ProductDetails;
import collections.MapUtils;
import common.ResultUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import ui.BaseDialog;

public final class PaymentResultHandler extends SuspendLambda implements BinaryFunction {
    public final PaymentActivity activity;
    /**
     * The outcome this instance handles. It is set only by create, before the body runs.
     */
    public Object state;

    public PaymentResultHandler(PaymentActivity paymentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = paymentActivity;
    }

    @Override
    public final Object invoke(Object billingOutcome, Object function) {
        // Each call makes a new instance, so outcomes don't share state. The body never suspends,
        // so invoke returns Unit once the outcome is handled.
        PaymentResultHandler handler = (PaymentResultHandler) create((BillingOutcome) billingOutcome, (Continuation) function);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentResultHandler svpReachServerFunction = new PaymentResultHandler(this.activity, continuation);
        svpReachServerFunction.state = obj;
        return svpReachServerFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any UI work.
        ResultUtils.throwOnFailure(obj);
        BillingOutcome billingOutcome = (BillingOutcome) this.state;
        PaymentActivity activity = this.activity;
        if (billingOutcome instanceof ProductDetailsLoaded) {
            List productDetails = ((ProductDetailsLoaded) billingOutcome).productDetails;
            int requestCode = PaymentActivity.REQUEST_CODE;
            BaseDialog dialog = new BaseDialog(activity, R.style.Theme_Subscription_Dialog);
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_subscription_plans, null);
            dialog.setContentView(inflate);
            // Each card view id is paired with the product id it sells. The product ids are the
            // same keys BillingManager.productDays uses.
            final Pair[] pairArr = {new Pair((int) R.id.plan_30, "greatfirevpn_30days"), new Pair((int) R.id.plan_90, "greatfirevpn_90days"), new Pair((int) R.id.plan_180, "greatfirevpn_180days"), new Pair((int) R.id.plan_365, "greatfirevpn_365days")};
            final Map productCardMap = MapUtils.mapOf(pairArr);
            // Fill in the duration and price labels of every plan that has product details.
            Iterator entryIterator = productCardMap.entrySet().iterator();
            while (true) {
                boolean hasNext = entryIterator.hasNext();
                // price is reset to empty on every pass. A plan whose product has no one-time
                // offer or no formatted price therefore shows a blank price, not the previous
                // plan's.
                String price = "";
                if (!hasNext) {
                    break;
                }
                Map.Entry entry = (Map.Entry) entryIterator.next();
                int cardId = ((Number) entry.getKey()).intValue();
                String productId = (String) entry.getValue();
                Iterator detailsIterator = ((Iterable) productDetails).iterator();
                Object found;
                // A linear search for the first detail whose productId equals this card's. found
                // ends as null when nothing matches, and that card then gets no label text from
                // this loop.
                do {
                    if (!detailsIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = detailsIterator.next();
                } while (!Intrinsics.areEqual(((ProductDetails) found).productId, productId));
                ProductDetails details = (ProductDetails) found;
                if (details != null) {
                    Number titleId;
                    // Each of the four plan cards has its own pair of title and price view ids. An
                    // unknown card gets null, so none of its labels are set.
                    if (cardId == R.id.plan_30) {
                        titleId = 2131296451;
                    } else if (cardId == R.id.plan_90) {
                        titleId = 2131296453;
                    } else if (cardId == R.id.plan_180) {
                        titleId = 2131296450;
                    } else if (cardId == R.id.plan_365) {
                        titleId = 2131296452;
                    } else {
                        titleId = null;
                    }
                    Number priceId;
                    if (cardId == R.id.plan_30) {
                        priceId = 2131296690;
                    } else if (cardId == R.id.plan_90) {
                        priceId = 2131296692;
                    } else if (cardId == R.id.plan_180) {
                        priceId = 2131296689;
                    } else if (cardId == R.id.plan_365) {
                        priceId = 2131296691;
                    } else {
                        priceId = null;
                    }
                    // The title is formatted from a string resource with the plan's day count, for
                    // example 90 for the plan_90 card. The value 0 is reached only for a card
                    // outside the four.
                    if (titleId != null) {
                        ((TextView) inflate.findViewById(titleId.intValue()))
                                .setText(activity.getString(2131886196,
                                Integer.valueOf(cardId == R.id.plan_30 ? 30
                                : cardId == R.id.plan_90 ? 90
                                : cardId == R.id.plan_180 ? 180 : cardId == R.id.plan_365 ? 365 : 0)));
                    }
                    if (priceId != null) {
                        TextView priceView = (TextView) inflate.findViewById(priceId.intValue());
                        OneTimeOffer offer = details.getOneTimeOffer();
                        if (offer != null) {
                            String formattedPrice = offer.formattedPrice;
                            if (formattedPrice != null) {
                                price = formattedPrice;
                            }
                        }
                        priceView.setText(price);
                    }
                }
            }
            // Shared by every card's PlanSelectionClickListener and by the confirm button's
            // PurchaseClickListener. It starts null, and PurchaseClickListener does nothing while
            // it is null.
            final ObjectRef selectedPlanId = new ObjectRef();
            final MaterialButton confirmButton = (MaterialButton) inflate.findViewById(R.id.btnConfirm);
            // The confirm button starts disabled. Any enabling is left to the listeners that
            // receive the button below.
            confirmButton.setEnabled(false);
            for (final Map.Entry entry : (Set<Map.Entry>) productCardMap.entrySet()) {
                int cardId = ((Number) entry.getKey()).intValue();
                String productId = (String) entry.getValue();
                View card = (MaterialCardView) inflate.findViewById(cardId);
                Iterator detailsIterator = ((Iterable) productDetails).iterator();
                Object found;
                do {
                    if (!detailsIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = detailsIterator.next();
                } while (!Intrinsics.areEqual(((ProductDetails) found).productId, productId));
                ProductDetails details = (ProductDetails) found;
                // A card without matching product details is disabled but still gets a listener,
                // which receives null details.
                card.setEnabled(details != null);
                card.setOnClickListener(new PlanSelectionClickListener(details, selectedPlanId, cardId, productCardMap, confirmButton, inflate, activity));
            }
            // The caller's user_id extra becomes the billing account id in PurchaseClickListener.
            // A missing extra becomes an empty string.
            String extra = activity.getIntent().getStringExtra("user_id");
            if (extra == null) {
                extra = "";
            }
            confirmButton.setOnClickListener(new PurchaseClickListener(selectedPlanId, productCardMap, productDetails, activity, dialog, extra));
            ((MaterialButton) inflate.findViewById(R.id.btnCancel)).setOnClickListener(new DialogClickListener(dialog, activity, 1));
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is styled after the content is set. Width -1 and height -2 are
                // MATCH_PARENT and WRAP_CONTENT.
                window.setBackgroundDrawableResource(17170445);
                window.setLayout(-1, -2);
            }
            dialog.show();
        } else if (billingOutcome instanceof PurchaseSuccess) {
            Toast.makeText(activity, activity.getString(R.string.purchase_processing), 1).show();
            MainActivity instance = MainActivity.instance;
            if (instance != null) {
                // When a MainActivity instance exists, a MainActivityTask is launched through
                // CoroutineBuilders on a scope taken from it, before this screen finishes.
                CoroutineBuilders.launch(androidx.lifecycle.Q_2.e(instance), null, new MainActivityTask(instance, null), 3);
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra("payment_result", "success");
            PurchaseSuccess purchaseSuccess = (PurchaseSuccess) billingOutcome;
            JSONObject json = purchaseSuccess.purchase.c;
            // The token is read from the purchase JSON's token key, falling back to purchaseToken.
            // If neither key exists, optString yields an empty string.
            resultIntent.putExtra("purchase_token", json.optString("token", json.optString("purchaseToken")));
            resultIntent.putExtra("days", purchaseSuccess.days);
            // Result code -1 is RESULT_OK. The pending branch returns it too, so a caller must
            // read payment_result to tell success from pending.
            activity.setResult(-1, resultIntent);
            activity.finish();
        } else if (billingOutcome instanceof PendingPurchase) {
            Toast.makeText(activity, activity.getString(R.string.purchase_pending), 1).show();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("payment_result", "pending");
            PendingPurchase pendingPurchase = (PendingPurchase) billingOutcome;
            JSONObject json = pendingPurchase.purchase.c;
            resultIntent.putExtra("purchase_token", json.optString("token", json.optString("purchaseToken")));
            resultIntent.putExtra("days", pendingPurchase.days);
            activity.setResult(-1, resultIntent);
            activity.finish();
        } else if (billingOutcome instanceof UserCanceled) {
            Toast.makeText(activity, activity.getString(R.string.purchase_cancelled), 1).show();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("payment_result", "cancelled");
            // Cancellation returns result code 0 with payment_result set to cancelled. The error
            // branch below sets no result before finishing.
            activity.setResult(0, resultIntent);
            activity.finish();
        } else if (billingOutcome instanceof ErrorOutcome) {
            Toast.makeText(activity, activity.getString(R.string.purchase_failed, ((ErrorOutcome) billingOutcome).message), 1).show();
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
