// Stand-in: com.android.billingclient.api.BillingFlowParams under the name billing.BillingFlowParams
// (fields written by PurchaseClickListener: accountId = obfuscated account id, productParamsList = the
// ProductDetailsParams list).
package billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean hasPackageName;
    public String accountId;
    public support.UpdateParams updateParams;
    public ArrayList extraParams;
    public List productParamsList;
}
