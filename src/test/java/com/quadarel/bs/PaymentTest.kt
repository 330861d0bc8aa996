/*
 * Opens PaymentActivity the way openPlans does, with a user id and display name, then drains the
 * main looper and takes the latest dialog as the plan picker. Tests check each plan card's title
 * and price, that confirm stays disabled until a card is chosen, that an unpaid purchase ends with
 * a cancelled result, and that cancel closes the screen. Two tests set the stub.billing.catalogue
 * system property to a missing file or a one-product catalogue, and clear it in finally so later
 * tests read the default catalogue.
 */
package com.quadarel.bs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The payment screen: plan dialog from the billing stand-in's catalogue, the purchase and its outcome. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @Test
    fun plansAreListedAndAnUnpaidPurchaseEndsCancelled() {
        val (activity, dialog) = openPlans()
        // Each entry pairs a card's title and price view ids with the text they must show.
        val plans = listOf(
            Triple(R.id.plan_30_title, R.id.plan_30_price, "30 days" to "$2.99"),
            Triple(R.id.plan_90_title, R.id.plan_90_price, "90 days" to "$7.99"),
            Triple(R.id.plan_180_title, R.id.plan_180_price, "180 days" to "$14.99"),
            Triple(R.id.plan_365_title, R.id.plan_365_price, "365 days" to "$24.99"),
        )
        for ((title, price, expected) in plans) {
            assertEquals(expected.first, dialog.findViewById<TextView>(title).text.toString())
            assertEquals(expected.second, dialog.findViewById<TextView>(price).text.toString())
        }

        // Without a chosen plan confirm is disabled, and a click on it changes nothing.
        val confirm = dialog.findViewById<MaterialButton>(R.id.btnConfirm)
        // Disabled with no plan chosen; the click must neither dismiss the dialog nor finish the
        // activity.
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)

        val chosen = dialog.findViewById<MaterialCardView>(R.id.plan_90)
        chosen.performClick()
        assertTrue(confirm.isEnabled)
        // The chosen card is drawn with stroke width 6, while an unchosen card keeps 2.
        assertEquals(6, chosen.strokeWidth)
        assertEquals(2, dialog.findViewById<MaterialCardView>(R.id.plan_30).strokeWidth)

        // The stand-in answers every purchase unpaid (cancelled by the user).
        confirm.performClick()
        idle()
        // An unpaid purchase dismisses the dialog, shows the cancelled toast, and finishes with
        // RESULT_CANCELED and payment_result "cancelled", with no purchase token.
        assertFalse(dialog.isShowing)
        assertEquals(activity.getString(R.string.purchase_cancelled), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("cancelled", shadowOf(activity).resultIntent.getStringExtra("payment_result"))
        assertNull(shadowOf(activity).resultIntent.getStringExtra("purchase_token"))
    }

    @Test
    fun cancelFinishesTheScreen() {
        val (activity, dialog) = openPlans()
        // No idle is needed, because the click dismisses the dialog and finishes the activity
        // directly.
        dialog.findViewById<MaterialButton>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStoreThatCannotBeReachedEndsWithTheFailedToastAndNoResult() {
        // A path to a file that does not exist makes loading the catalogue fail.
        System.setProperty("stub.billing.catalogue", File("no-such-catalogue.json").absolutePath)
        try {
            val intent = Intent().putExtra("user_id", "user-1")
            val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
            idle()
            // purchase_failed formatted with an empty argument gives the message's fixed prefix.
            // startsWith allows for whatever error detail the app inserts.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.purchase_failed, "")))
            assertTrue(activity.isFinishing)
            // No result intent was ever set, so the caller gets nothing back.
            assertNull(shadowOf(activity).resultIntent)
        } finally {
            System.clearProperty("stub.billing.catalogue")
        }
    }

    @Test
    fun plansTheStoreDoesNotListCannotBeChosen() {
        val catalogue = File.createTempFile("catalogue", ".json")
        // Only the 30-day product is listed, so the other three cards have nothing to buy.
        catalogue.writeText("""{"country": "US", "products": [{"productId": "greatfirevpn_30days", "title": "30 days",
            "description": "30 days", "priceAmountMicros": 2990000, "priceCurrencyCode": "USD", "formattedPrice": "$2.99"}]}""")
        System.setProperty("stub.billing.catalogue", catalogue.absolutePath)
        try {
            val (_, dialog) = openPlans()
            assertTrue(dialog.findViewById<MaterialCardView>(R.id.plan_30).isEnabled)
            val missing = dialog.findViewById<MaterialCardView>(R.id.plan_90)
            // A plan missing from the catalogue gets a disabled card, and clicking it must leave
            // confirm disabled.
            assertFalse(missing.isEnabled)
            missing.performClick()
            assertFalse(dialog.findViewById<MaterialButton>(R.id.btnConfirm).isEnabled)
        } finally {
            System.clearProperty("stub.billing.catalogue")
            // The temporary catalogue file is removed even when an assertion fails.
            catalogue.delete()
        }
    }

    companion object {
        /** Opens the payment screen as the settings tab does and waits for the plan dialog. */
        fun openPlans(): Pair<PaymentActivity, Dialog> {
            val intent = Intent().putExtra("user_id", "user-1").putExtra("display_name", "123456789012")
            val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
            idle()
            // The plan dialog is the most recently created dialog once the looper has run.
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            return activity to dialog
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
