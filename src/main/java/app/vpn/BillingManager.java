/*
 * Wraps a billing client and publishes billing outcomes through a state holder that starts at
 * InitialState and is exposed through a state-flow wrapper. The constructor builds the client with
 * BillingResponseHandler as the purchase listener, then starts the connection with a SetupListener
 * bound to this manager. Queries go through submitQueryWhenReady. It runs submitQuery at once when
 * the client is ready or an outcome has already loaded, answers null after an error, and otherwise
 * retries after three seconds. productDays maps each product id to the number of days of access it
 * buys.
 */
package app.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.Pair;
import billing.BillingClient;
import billing.BillingClientBuilder;
import billing.BillingResult;
import billing.ServiceBillingClient;
import callbacks.ResultCallback;
import collections.MapUtils;
import fallback.FallbackRunnable;
import flow.StateFlowWrapper;
import flow.StateHolder;
import handlers.DelayedRunnable;
import setup.SetupListener;
import support.PendingPurchasesBuilder;
import support.TimeoutRunnable;

public final class BillingManager {
    /**
     * Holds the current BillingOutcome. PurchaseClickListener writes an ErrorOutcome here when a
     * billing flow fails to launch, and submitQueryWhenReady reads it to decide whether to wait.
     */
    public final StateHolder repository;

    public final BillingClient client;

    public final StateFlowWrapper storage;

    public static final Object productDays;

    public BillingManager(Context context) {
        InitialState initialState = InitialState.INSTANCE;
        this.repository = new StateHolder(initialState);
        this.storage = new StateFlowWrapper(this.repository);

        BillingResponseHandler responseHandler = new BillingResponseHandler(this);
        BillingClientBuilder builder = new BillingClientBuilder(context);
        builder.purchasesListener = responseHandler;
        builder.pendingPurchases = new PendingPurchasesBuilder(6);
        builder.enabled = true;

        // Both checks run before the client is built. With the values set just above, neither can
        // throw, but they stop a later edit to the builder from producing a client without a
        // listener or pending-purchase support.
        if (builder.purchasesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingClient billingClient;
        final PendingPurchasesBuilder pendingPurchasesBuilder = builder.pendingPurchases;
        pendingPurchasesBuilder.getClass();
        if (builder.purchasesListener != null) {
            // usesService picks the service-backed client class; otherwise the plain client is
            // built with the same arguments.
            if (builder.usesService()) {
                billingClient = new ServiceBillingClient(pendingPurchasesBuilder, context, builder.purchasesListener, builder);
            } else {
                billingClient = new BillingClient(pendingPurchasesBuilder, context, builder.purchasesListener, builder);
            }
        } else {
            if (builder.usesService()) {
                billingClient = new ServiceBillingClient(pendingPurchasesBuilder, context, builder);

            } else {
                billingClient = new BillingClient(pendingPurchasesBuilder, context, builder);
            }
        }
        this.client = billingClient;
        this.client.startConnection(new SetupListener(10, this));
    }

    /**
     * Submits TimeoutRunnable on the client's executor with a 30000 ms limit, with
     * FallbackRunnable passed alongside it. If submit returns null, the task was not scheduled, so
     * the callback gets the client's unavailable result straight away instead of never hearing
     * back.
     */
    public final void submitQuery(CallbackFunction callback) {
        ResultCallback resultCallback = new ResultCallback(4, callback);

        final BillingClient billingClient = this.client;
        billingClient.getClass();
        final TimeoutRunnable timeoutRunnable = new TimeoutRunnable(billingClient, resultCallback);
        long millis = 30000;
        final FallbackRunnable fallbackRunnable = new FallbackRunnable(billingClient, resultCallback, 5, false);
        Handler handler;
        // Results come back on the calling thread's looper when it has one, and otherwise on the
        // client's main handler.
        if (Looper.myLooper() == null) {
            handler = billingClient.mainHandler;
        } else {
            handler = new Handler(Looper.myLooper());
        }
        if (BillingClient.submit(timeoutRunnable, millis, fallbackRunnable, handler, billingClient.getExecutor()) == null) {
            BillingResult billingResult = billingClient.unavailableResult();
            billingClient.logResult(25, 13, billingResult);
            resultCallback.onResult(billingResult);
        }
    }

    /** The billing country for CountryCodeResolver: the callback gets the 2-letter code, or null. */
    public final void refreshPurchases(CallbackFunction callback) {
        submitQueryWhenReady(callback);
    }

    public final void submitQueryWhenReady(CallbackFunction callback) {
        if (this.client.connected
                ? true
                : this.client.isReady()) {
            this.submitQuery(callback);
            return;
        }
        BillingOutcome outcome = (BillingOutcome) this.repository.getValue();
        if (outcome instanceof PurchasesLoaded) {
            this.submitQuery(callback);
            return;
        }
        if (outcome instanceof ProductDetailsLoaded) {
            this.submitQuery(callback);
            return;
        }
        if (outcome instanceof ErrorOutcome) {
            callback.invoke(null);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        final DelayedRunnable delayedRunnable = new DelayedRunnable(this, 5, callback);
        handler.postDelayed(delayedRunnable, 3000L);
    }

    static {
        final Pair pair1 = new Pair("greatfirevpn_30days", 30);
        final Pair pair2 = new Pair("greatfirevpn_90days", 90);
        final Pair pair3 = new Pair("greatfirevpn_180days", 180);
        final Pair pair4 = new Pair("greatfirevpn_365days", 365);
        productDays = MapUtils.mapOf(new Pair[]{pair1, pair2, pair3, pair4});
    }
}
