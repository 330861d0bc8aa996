/*
 * Keeps connection and account values as observable live data. setConnectionState keeps
 * connectionState, connected and the status message in step. disconnect sets the disconnected
 * state, clears the server, status and account values, and asks TProxyService to disconnect. The
 * auto-connect flag is read and written through autoConnectState.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.D_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quadarel.bs.R;
import com.quadarel.bs.TProxyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collections.ArrayUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the VPN connection and account state.
 */
public final class VpnViewModel extends ViewModel {
    public final MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<Boolean> connected = new MutableLiveData<>();

    public final D_2 serverIp;

    public final MutableLiveData<ConnectionState> connectionState = new MutableLiveData<>(ConnectionState.DISCONNECTED);

    public final D_2 statusText = new D_2("");

    public final MutableLiveData<Integer> remainingDays;

    public final D_2 accountId;

    public final D_2 accountStatus;

    public final MutableLiveData<Boolean> autoConnectState;

    public final MutableLiveData<List<?>> lastUpdate;
    public long lastTimestamp;

    public boolean checking;

    public boolean loading;

    public final MutableLiveData<Integer> daysLeft;

    public VpnViewModel() {
        EmptyList none = EmptyList.INSTANCE;
        this.serverIp = new D_2(none);
        // remainingDays and daysLeft start at 0, and serverIp and lastUpdate start as an empty
        // list.
        Integer zero = 0;
        this.remainingDays = new MutableLiveData<>(zero);
        this.accountId = new D_2("");
        // The account status starts as UNKNOWN with 0 and an empty string. resetAccountStatus sets
        // the same value when auth is not loading.
        VpnStatusInfo vpnStatusInfo = new VpnStatusInfo(VpnErrorType.UNKNOWN, 0, "");
        this.accountStatus = new D_2(vpnStatusInfo);
        this.autoConnectState = new MutableLiveData<>(Boolean.TRUE);
        this.lastUpdate = new MutableLiveData<>(none);
        this.daysLeft = new MutableLiveData<>(zero);
    }

    public final void resetAccountStatus() {
        serverIp.f(EmptyList.INSTANCE);
        statusText.f("");
        accountId.f("");
        D_2 d_2 = this.accountStatus;
        VpnStatusInfo vpnStatusInfo = (VpnStatusInfo) d_2.d();
        boolean missing = vpnStatusInfo == null;
        // A trial or balance status, valid or expired, survives the reset. Any other status,
        // including none, becomes VPN_REQUIRED while auth is still loading and UNKNOWN otherwise.
        if (missing || !ArrayUtils.asList(new VpnErrorType[]{VpnErrorType.TRIAL_VALID, VpnErrorType.BALANCE_VALID, VpnErrorType.TRIAL_EXPIRED, VpnErrorType.BALANCE_EXPIRED}).contains(vpnStatusInfo.state)) {
            if (SupabaseManager.authStateFlow.state.getValue() instanceof LoadingAuthState) {
                d_2.f(new VpnStatusInfo(VpnErrorType.VPN_REQUIRED, 0, ""));
            } else {
                d_2.f(new VpnStatusInfo(VpnErrorType.UNKNOWN, 0, ""));
            }
        }
    }

    public final void disconnect(Context context) {
        // The state changes before the service is asked to stop, so observers see DISCONNECTED
        // even if starting the service fails.
        setConnectionState(ConnectionState.DISCONNECTED, context.getString(R.string.disconnected));
        resetAccountStatus();
        Intent intent = new Intent(context, TProxyService.class).setAction("com.quadarel.bs.DISCONNECT");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        try {
            // Any exception from startService is swallowed, so disconnect does not throw from this
            // step.
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public final void setAutoConnect(boolean enabled) {
        this.autoConnectState.setValue(enabled);
    }

    public final void setAccountStatus(VpnErrorType detailedStatus, int i, String str) {
        Objects.toString(detailedStatus);
        VpnStatusInfo vpnStatusInfo = new VpnStatusInfo(detailedStatus, 3650, str);
        this.accountStatus.f(vpnStatusInfo);
    }

    public final void setConnectionState(ConnectionState connectionState, String statusMessage) {
        this.connectionState.setValue(connectionState);
        // connected is derived here and is true only for CONNECTED. A null message leaves the
        // previous text in place.
        this.connected.setValue(connectionState == ConnectionState.CONNECTED);
        if (statusMessage != null) {
            this.message.setValue(statusMessage);
        }
    }

    /** Set by MainActivity once it has restored the state of this (activity-scoped) model. */
    public boolean initialized;

    public final MutableLiveData<Boolean> isConnecting = new MutableLiveData<>(Boolean.FALSE);

    /** Transports offered by the native client (name, tag), published by the VPN tab. */
    public final MutableLiveData<List<TransportOption>> transports = new MutableLiveData<>(new ArrayList<>());

    /** Kotlin reads and assigns this as the property autoConnect; observers use autoConnectState. */
    public final boolean getAutoConnect() {
        // A null or false value in autoConnectState both read as false.
        return Boolean.TRUE.equals(this.autoConnectState.getValue());
    }
}
