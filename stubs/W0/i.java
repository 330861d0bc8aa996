// Stand-in: com.android.billingclient.api.ProductDetails under the renamed name W0.i (only held and
// null-checked by PlanSelectionClickListener); billing.ProductDetails is the same class with its members.
package W0;

public abstract class i {
}
