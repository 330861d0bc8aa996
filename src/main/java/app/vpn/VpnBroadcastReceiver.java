/*
 * Turns broadcasts from the VPN service into updates of the main activity's view model,
 * preferences and dialogs. Each receiver instance handles one action, chosen by receiverType: 0
 * bumps a counter on config updates, 1 shows traffic stats text, 2 forwards a backend group name,
 * and any other value maps status messages to connection states. The branches read the activity's
 * lateinit vpnStateViewModel or prefs, and throw UninitializedPropertyAccessException if the
 * activity has not set them yet.
 */
package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VpnBroadcastReceiver extends BroadcastReceiver {
    // Selects which broadcast this receiver instance handles.
    public final int receiverType;
    /**
     * The activity whose view model, preferences and strings every branch uses.
     */
    public final MainActivity activity;

    public VpnBroadcastReceiver(MainActivity activity, int receiverType) {
        this.receiverType = receiverType;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String text;
        int type = this.receiverType;
        // Starting value for the type 0 counter when the LiveData holds null.
        int count = 0;
        MainActivity mainActivity = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Every branch first checks the intent action and returns silently if it does not
                // match.
                if ("com.quadarel.bs.CONFIG_UPDATED".equals(intent.getAction())) {
                    VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    MutableLiveData<Integer> updateCount = viewModel.daysLeft;
                    // A null value counts as 0, so the first update sets 1; a value of 3 becomes
                    // 4.
                    Integer current = updateCount.getValue();
                    if (current != null) {
                        count = current.intValue();
                    }
                    // setValue must be called on the main thread; LiveData throws otherwise.
                    updateCount.setValue(count + 1);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // A missing statsString extra leaves the status text as it was.
                if ("com.quadarel.bs.TRAFFIC_STATS".equals(intent.getAction()) && (text = intent.getStringExtra("statsString")) != null) {
                    VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                    if (viewModel != null) {
                        // Only the text changes; the connection state and account status stay as
                        // the default branch last set them.
                        viewModel.statusText.setValue(text);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if ("com.quadarel.bs.VPN_NODE_INFO".equals(intent.getAction())) {
                    // The default of -1 makes a missing id fail the check below.
                    long connectionId = intent.getLongExtra("com.quadarel.bs.CONNECTION_ID", -1L);
                    if (connectionId >= 0 && (text = intent.getStringExtra("com.quadarel.bs.BACKEND_GROUP")) != null) {
                        // Only connection 0 with a non-empty group reaches the activity; other ids
                        // and an empty name are dropped. Example: id 2 with group "eu" does
                        // nothing.
                        if (connectionId == 0 && text.length() > 0) {
                            mainActivity.handleBackendGroup(text);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // The status message is compared against localized strings in the order below, and
                // the first match wins. A message that matches none of them is ignored.
                if ("com.quadarel.bs.VPN_STATUS_CHANGED".equals(intent.getAction()) && (text = intent.getStringExtra("com.quadarel.bs.STATUS_MESSAGE")) != null && text.length() > 0) {
                    // Connected: marks the VPN enabled, records timing and node data, flags the
                    // first success, and starts a refresh of the activity.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_text14))) {
                        VpnPreferences preferences = mainActivity.prefs;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // setEnabled commits synchronously, so the flag is stored before the view
                        // model changes.
                        preferences.setEnabled(true);
                        // A start time of 0 or less, including a missing extra, leaves
                        // lastTimestamp untouched.
                        long startTime = intent.getLongExtra("com.quadarel.bs.CONNECTION_START_TIME", 0L);
                        if (startTime > 0) {
                            VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            viewModel.lastTimestamp = startTime;
                        }
                        // -1 marks a missing count. The stored value changes only when it differs,
                        // so observers are not notified again with the same count.
                        int nodeChangeCount = intent.getIntExtra("com.quadarel.bs.NODE_CHANGE_COUNT", -1);
                        if (nodeChangeCount >= 0) {
                            VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            MutableLiveData<Integer> nodeChangeData = viewModel.remainingDays;
                            Integer current = nodeChangeData.getValue();
                            if (current == null || current.intValue() != nodeChangeCount) {
                                nodeChangeData.setValue(nodeChangeCount);
                            }
                        }
                        VpnViewModel stateViewModel = mainActivity.vpnStateViewModel;
                        if (stateViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        // The state becomes CONNECTED only after the timing and node count are
                        // stored, so observers of the state see them already set.
                        stateViewModel.setConnectionState(ConnectionState.CONNECTED, text);
                        VpnPreferences flagPreferences = mainActivity.prefs;
                        if (flagPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The flag is written only once; later connections see true and skip the
                        // write. The disconnect branch reads it to decide whether to show the
                        // first-failure dialog.
                        if (!flagPreferences.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            VpnPreferences editPreferences = mainActivity.prefs;
                            if (editPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            editPreferences.prefs.edit().putBoolean("HasConnectedSuccessfully", true).apply();
                        }
                        // While authentication is still loading, the account status is set to
                        // CHECKING with a zero count and empty text.
                        if (SupabaseManager.authStateFlow.getValue() instanceof LoadingAuthState) {
                            VpnViewModel statusViewModel = mainActivity.vpnStateViewModel;
                            if (statusViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            statusViewModel.setAccountStatus(VpnErrorType.CHECKING, 0, "");
                        }
                        // Port -1 means the extra is absent, and the credentials are then left as
                        // they are. Username and password may be null even when a port was sent.
                        int socksPort = intent.getIntExtra("com.quadarel.bs.SOCKS_PORT", -1);
                        if (socksPort >= 0) {
                            String socksUsername = intent.getStringExtra("com.quadarel.bs.SOCKS_USERNAME");
                            String socksPassword = intent.getStringExtra("com.quadarel.bs.SOCKS_PASSWORD");
                            SupabaseManager.updateSocksCredentials(socksPort, socksUsername, socksPassword);
                        }
                        // The refresh coroutine runs in the activity's lifecycle scope and is
                        // cancelled when the activity is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityRefreshTask(mainActivity, null));
                        return;
                    }
                    // This message and the next one both mean the connection is still being set
                    // up, and the received text is shown as is.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_throughput_suffix))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.setConnectionState(ConnectionState.CONNECTING, text);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_text1))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.setConnectionState(ConnectionState.CONNECTING, text);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Disconnected: clears the account status and SOCKS credentials but, unlike
                    // the grpc_cl_text7 branch, leaves the Enable flag as it is.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_text5))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.setConnectionState(ConnectionState.DISCONNECTED, text);
                        VpnViewModel statusViewModel = mainActivity.vpnStateViewModel;
                        if (statusViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        statusViewModel.resetAccountStatus();
                        // Nulls replace the SOCKS port and credentials that were passed on
                        // connect.
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        VpnPreferences preferences = mainActivity.prefs;
                        if (preferences != null) {
                            // A failure before any successful connection gets a dialog that can be
                            // closed only with its button.
                            if (!preferences.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity, R.style.AlertDialogTheme);
                                dialogBuilder.setTitle(mainActivity.getString(R.string.grpc_cl_title2));
                                dialogBuilder.setMessage(mainActivity.getString(R.string.first_connection_failed_msg));
                                dialogBuilder.setPositiveButton(mainActivity.getString(R.string.grpc_cl_text10), null);
                                dialogBuilder.setCancelable(false);
                                dialogBuilder.show();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // No nodes: the connection state shows the generic grpc_cl_text7 text, while
                    // the dialog shows the received message. This dialog can also be dismissed by
                    // tapping outside it.
                    if (text.equals(mainActivity.getString(R.string.status_no_nodes))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.setConnectionState(ConnectionState.DISCONNECTED, mainActivity.getString(R.string.grpc_cl_text7));
                        VpnViewModel statusViewModel = mainActivity.vpnStateViewModel;
                        if (statusViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        statusViewModel.resetAccountStatus();
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        // Unlike the first-failure dialog, this one uses the default theme and the
                        // platform OK label.
                        MaterialAlertDialogBuilder errorDialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                        String title = mainActivity.getString(R.string.grpc_cl_title2);
                        errorDialogBuilder.setTitle(title);
                        errorDialogBuilder.setMessage(text);
                        errorDialogBuilder.setPositiveButton(android.R.string.ok, null);
                        errorDialogBuilder.show();
                        return;
                    }
                    // This is the only branch that clears the Enable flag. It then resets the
                    // connection state, account status and credentials in the same way as the
                    // other disconnect branches.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_text7))) {
                        VpnPreferences preferences = mainActivity.prefs;
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // commit stores false for the Enable flag before the view model reports
                        // DISCONNECTED.
                        preferences.setEnabled(false);
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        viewModel.setConnectionState(ConnectionState.DISCONNECTED, text);
                        VpnViewModel statusViewModel = mainActivity.vpnStateViewModel;
                        if (statusViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        statusViewModel.resetAccountStatus();
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        return;
                    }
                    // Shown as connected under the grpc_cl_text14 label rather than the received
                    // text, so it looks like a normal connect. None of the other connect steps run
                    // here.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_text22))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.setConnectionState(ConnectionState.CONNECTED, mainActivity.getString(R.string.grpc_cl_text14));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Another connecting message. A status string that matches none of these
                    // branches falls through and is ignored.
                    if (text.equals(mainActivity.getString(R.string.grpc_cl_title1))) {
                        VpnViewModel viewModel = mainActivity.vpnStateViewModel;
                        if (viewModel != null) {
                            viewModel.setConnectionState(ConnectionState.CONNECTING, text);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
