// Stand-in: the BillingClientStateListener that BillingManager starts its connection with
// (setup.SetupListener, kind 10): once connected it publishes the purchases the store holds
// (PurchasesLoaded); a failed setup or a lost connection is published as an ErrorOutcome.
package setup;

import com.android.billingclient.api.BillingClientStateListener;

import app.vpn.BillingManager;
import app.vpn.ErrorOutcome;
import app.vpn.PurchasesLoaded;

public final class SetupListener implements BillingClientStateListener {
    public final int kind;
    private final BillingManager manager;

    public SetupListener(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(billing.BillingResult result) {
        if (result.responseCode == billing.BillingResult.OK) {
            manager.repository.setValue(new PurchasesLoaded(manager.client.ownedPurchases()));
        } else {
            manager.repository.setValue(new ErrorOutcome("Billing setup failed: " + result.debugMessage));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.repository.setValue(new ErrorOutcome("Service disconnected"));
    }
}
