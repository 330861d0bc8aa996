/*
 * Opens the plans dialog, picks the 180-day plan and feeds a matching purchase straight into the
 * billing client's listener. It then checks the toast and the result the activity returns.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.quadarel.bs.PaymentTest
import com.quadarel.bs.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's handling of a paid purchase; the stand-in answers unpaid, so the test delivers the purchase as the store would. */
@RunWith(RobolectricTestRunner::class)
class PaymentPaidTest {
    @Test
    fun aPaidPurchaseEndsWithSuccessAndItsDays() {
        val (activity, dialog) = PaymentTest.openPlans()
        dialog.findViewById<android.view.View>(R.id.plan_180).performClick()
        // The product id matches the plan clicked above, and the token must come back unchanged as
        // purchase_token.
        val json = JSONObject().put("orderId", "GPA.1").put("packageName", activity.packageName)
            .put("productIds", JSONArray().put("greatfirevpn_180days")).put("purchaseState", 0)
            .put("purchaseToken", "token-180").put("purchaseTime", System.currentTimeMillis())
        val client = activity.billingManager!!.client
        // The listener sits in a private field of this package's BillingClient, so it is reached
        // by reflection; renaming that field makes the test fail with NoSuchFieldException.
        val listener = BillingClient::class.java.getDeclaredField("purchasesListener")
            .apply { isAccessible = true }.get(client) as PurchasesUpdatedListener
        listener.onPurchasesUpdated(BillingResult(BillingResult.OK, ""), listOf(Purchase(json.toString(), "")))
        PaymentTest.idle()
        assertEquals(activity.getString(R.string.purchase_processing), ShadowToast.getTextOfLatestToast())
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("success", result.getStringExtra("payment_result"))
        // The 180 days follow from the chosen plan; the caller gets them with RESULT_OK, and the
        // activity finishes.
        assertEquals(180, result.getIntExtra("days", 0))
        assertEquals("token-180", result.getStringExtra("purchase_token"))
        assertTrue(activity.isFinishing)
    }
}
