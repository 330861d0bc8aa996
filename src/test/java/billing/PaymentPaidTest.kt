package billing

import android.app.Activity
import com.google.android.material.button.MaterialButton
import com.quadarel.bs.PaymentTest
import com.quadarel.bs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** In package billing: only tests may make the billing stand-in answer a purchase as paid. */
@RunWith(RobolectricTestRunner::class)
class PaymentPaidTest {
    @After
    fun unpaidAgain() = BillingClient.setPurchaseAnswerForTest(BillingClient.ANSWER_CANCELLED)

    @Test
    fun aPaidPurchaseEndsWithSuccessAndItsDays() {
        BillingClient.setPurchaseAnswerForTest(BillingClient.ANSWER_PAID)
        val (activity, dialog) = PaymentTest.openPlans()
        dialog.findViewById<android.view.View>(R.id.plan_180).performClick()
        dialog.findViewById<MaterialButton>(R.id.btnConfirm).performClick()
        PaymentTest.idle()
        assertEquals(activity.getString(R.string.purchase_processing), ShadowToast.getTextOfLatestToast())
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("success", result.getStringExtra("payment_result"))
        assertEquals(180, result.getIntExtra("days", 0))
        assertTrue(result.getStringExtra("purchase_token")!!.isNotEmpty())
        assertTrue(activity.isFinishing)
    }
}
