package app.vpn

import com.android.billingclient.api.QueryProductDetailsParams
import com.quadarel.bs.MainActivity
import com.quadarel.bs.PaymentActivity
import com.quadarel.bs.runStatusCheck
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * The payment screen's job: waits for the billing connection, asks for the four products of
 * BillingManager.productDays and hands every outcome to PaymentResultHandler (plan dialog, toasts,
 * result).
 */
class PaymentLoadTask(private val activity: PaymentActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = activity.billingManager ?: return
        // SetupListener moves the state on from InitialState once the connection is set up or failed.
        if (manager.storage.first { it !is InitialState } is PurchasesLoaded) {
            @Suppress("UNCHECKED_CAST")
            val products = (BillingManager.productDays as Map<String, Int>).keys.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("inapp").build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            manager.client.queryProductDetailsAsync(params, BillingResponseHandler(manager))
        }
        @Suppress("UNCHECKED_CAST")
        val handler = PaymentResultHandler(activity, null) as suspend (Any?) -> Unit
        manager.storage.collectLatest(handler)
    }
}

/** After a purchase: drops the cached account status and checks it again on the main screen. */
class MainActivityTask(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.clearCache()
        runStatusCheck(activity)
    }
}
