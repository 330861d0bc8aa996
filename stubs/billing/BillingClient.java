// Stand-in: com.android.billingclient.api.BillingClient (its BillingClientImpl) under the name
// billing.BillingClient. Play Billing needs the Play Store, which is not here, so this plain stand-in acts
// as client and store together: it connects, lists the products of a small catalogue (billing/catalogue.json,
// see StoreCatalogue) with their prices, launches a purchase flow and answers the billing country. Every
// purchase is answered unpaid, as cancelled by the user (USER_CANCELED), and the store holds no purchases.
// Results reach the listeners on the main thread, as the real client posts them.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public class BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean connected;
    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final support.PendingPurchasesBuilder pendingPurchases;
    private volatile int state = DISCONNECTED;
    private StoreCatalogue catalogue;
    private ExecutorService executor;

    public BillingClient(support.PendingPurchasesBuilder pendingPurchases, Context context, PurchasesUpdatedListener listener, BillingClientBuilder builder) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesListener = listener;
        this.pendingPurchases = pendingPurchases;
    }

    public BillingClient(support.PendingPurchasesBuilder pendingPurchases, Context context, BillingClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, "")));
            return;
        }
        if (state != DISCONNECTED) {
            String message = state == CONNECTING
                    ? "Client is already in the process of connecting to billing service."
                    : "Client was already closed and can't be reused. Please create another instance.";
            mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResult.DEVELOPER_ERROR, message)));
            return;
        }
        state = CONNECTING;
        mainHandler.post(() -> {
            try {
                catalogue = StoreCatalogue.load();
            } catch (Exception e) {
                state = DISCONNECTED;
                listener.onBillingSetupFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Store unavailable: " + e.getMessage()));
                return;
            }
            state = CONNECTED;
            connected = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, ""));
        });
    }

    public void endConnection() {
        state = CLOSED;
        connected = false;
        synchronized (this) {
            if (executor != null) {
                executor.shutdownNow();
            }
        }
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "PlayBillingLibrary");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /**
     * Runs the task on the executor; if it has not finished after the timeout, cancels it and runs
     * onTimeout on the handler. Null when the executor does not take the task.
     */
    public static Future<?> submit(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                Log.w("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95d));
        return future;
    }

    public BillingResult unavailableResult() {
        return state == DISCONNECTED || state == CLOSED
                ? new BillingResult(BillingResult.SERVICE_DISCONNECTED, "Service connection is disconnected.")
                : new BillingResult(BillingResult.ERROR, "An internal error occurred.");
    }

    public void logResult(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "Billing operation " + operation + " failed (" + reason + "): " + result);
    }

    /** queryProductDetailsAsync: the catalogue's details of each asked product; unknown ids come back unfetched. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onProductDetailsResult(unavailableResult(), new Q0.l_2(Collections.emptyList(), Collections.emptyList())));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        List<W0.l_2> unfetched = new ArrayList<>();
        BillingResult result = new BillingResult(BillingResult.OK, "");
        try {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                JSONObject entry = catalogue.products.get(product.getProductId());
                if (entry != null && "inapp".equals(product.getProductType())) {
                    found.add(new ProductDetails(StoreCatalogue.productDetailsJson(entry, context.getPackageName())));
                } else {
                    unfetched.add(new W0.l_2(product.getProductId(), product.getProductType()));
                }
            }
        } catch (Exception e) {
            result = new BillingResult(BillingResult.ERROR, "Bad catalogue entry: " + e.getMessage());
            found.clear();
        }
        BillingResult answer = result;
        mainHandler.post(() -> listener.onProductDetailsResult(answer, new Q0.l_2(found, unfetched)));
    }

    /**
     * launchBillingFlow: checks the flow and answers OK for a launched flow; the store's answer to the
     * purchase (cancelled by the user) then reaches the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return unavailableResult();
        }
        if (params.productParamsList == null || params.productParamsList.isEmpty()) {
            return new BillingResult(BillingResult.DEVELOPER_ERROR, "Details of the products must be provided.");
        }
        if (purchasesListener == null) {
            return new BillingResult(BillingResult.DEVELOPER_ERROR, "Please provide a valid listener for purchases updates.");
        }
        ProductDetailsParams productParams = (ProductDetailsParams) params.productParamsList.get(0);
        String productId = productParams.productDetails.productId;
        if (!catalogue.products.containsKey(productId)) {
            return new BillingResult(BillingResult.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                new BillingResult(BillingResult.USER_CANCELED, "User canceled the purchase."), null));
        return new BillingResult(BillingResult.OK, "");
    }

    /** queryPurchasesAsync(INAPP): the purchases the store holds for the user, none. */
    public List<Purchase> ownedPurchases() {
        return Collections.emptyList();
    }

    /** The billing config (country) as the store answers it; used by support.TimeoutRunnable. */
    public BillingConfig billingConfig() {
        return new BillingConfig(catalogue.country);
    }
}
