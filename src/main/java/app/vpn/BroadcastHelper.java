/*
 * Static helpers around a TProxyService: two send an intent as a system broadcast with no receiver
 * permission and no options bundle, one only constructs a DeletionRequest builder, and two have
 * empty bodies.
 */
package app.vpn;

import android.adservices.measurement.DeletionRequest;
import android.content.Intent;

import com.quadarel.bs.TProxyService;

public abstract class BroadcastHelper {

    public static void broadcastIntent(TProxyService service, Intent intent) {
        service.sendBroadcast(intent, null, null);
    }

    public static void doNothingFirst() {
    }

    public static void broadcastIntentAlt(TProxyService service, Intent intent) {
        service.sendBroadcast(intent, null, null);
    }

    public static void doNothingSecond() {
    }

    public static void buildDeletionRequest() {
        new DeletionRequest.Builder();
    }
}
