package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.lifecycle.LifecycleOwnerKt;

import com.quadarel.bs.MainActivity;
import com.quadarel.bs.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VpnBroadcastReceiver extends BroadcastReceiver {
    // Selects which broadcast this receiver instance handles.
    public final int receiverType;
    /**
     * The activity's vpnStateViewModel and prefs must be set before any broadcast arrives. Every
     * branch that reads an unset one ends in throw null.
     */
    public final MainActivity activity;

    public VpnBroadcastReceiver(MainActivity mainActivity, int i) {
        this.receiverType = i;
        this.activity = mainActivity;
    }

    /**
     * One receiver class serves four broadcasts, chosen by receiverType: 0 config update, 1
     * traffic stats, 2 node info, any other value status change. Each instance acts only on its
     * own action string and ignores every other intent.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String str;
        int i = this.receiverType;
        int i2 = 0;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // daysLeft is used as a counter here: a missing value counts as 0, so the first
                // update stores 1 and each later one adds 1.
                if ("com.quadarel.bs.CONFIG_UPDATED".equals(intent.getAction())) {
                    VpnViewModel vpnViewModel = mainActivity.vpnStateViewModel;
                    if (vpnViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                        throw null;
                    }
                    androidx.lifecycle.D_2 liveData = vpnViewModel.daysLeft;
                    Integer num = (Integer) liveData.d();
                    if (num != null) {
                        i2 = num.intValue();
                    }
                    liveData.f(i2 + 1);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // A missing statsString is ignored. Otherwise the text replaces statusText as it
                // is.
                if ("com.quadarel.bs.TRAFFIC_STATS".equals(intent.getAction()) && (str = (String) intent.getStringExtra("statsString")) != null) {
                    VpnViewModel vpnViewModel2 = mainActivity.vpnStateViewModel;
                    if (vpnViewModel2 != null) {
                        vpnViewModel2.statusText.f(str);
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
                    // -1 is the default for a missing connection id, so negative ids are skipped.
                    // Only id 0 with a non-empty group reaches handleBackendGroup; other ids and
                    // an empty group do nothing.
                    long longExtra = intent.getLongExtra("com.quadarel.bs.CONNECTION_ID", -1L);
                    if (longExtra >= 0 && (str = (String) intent.getStringExtra("com.quadarel.bs.BACKEND_GROUP")) != null) {
                        if (longExtra == 0 && str.length() > 0) {
                            mainActivity.handleBackendGroup(str);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // The status text is matched against the activity's string resources, so the
                // sender must use exactly the same resource text. The first match wins and
                // returns, and an empty or unmatched message changes nothing.
                if ("com.quadarel.bs.VPN_STATUS_CHANGED".equals(intent.getAction()) && (str = (String) intent.getStringExtra("com.quadarel.bs.STATUS_MESSAGE")) != null && str.length() > 0) {
                    // Connected: Enable is committed before the view model changes, and the
                    // refresh task is started only after the connection state and credentials are
                    // updated.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_text14))) {
                        VpnPreferences vpnPreferences = mainActivity.prefs;
                        if (vpnPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        vpnPreferences.setEnabled(true);
                        // 0 is the default when the extra is missing, so only a positive start
                        // time replaces lastTimestamp.
                        long longExtra2 = intent.getLongExtra("com.quadarel.bs.CONNECTION_START_TIME", 0L);
                        if (longExtra2 > 0) {
                            VpnViewModel vpnViewModel3 = mainActivity.vpnStateViewModel;
                            if (vpnViewModel3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            vpnViewModel3.lastTimestamp = longExtra2;
                        }
                        // -1 marks a missing count. remainingDays is written only when it holds no
                        // value or a different one.
                        int intExtra = intent.getIntExtra("com.quadarel.bs.NODE_CHANGE_COUNT", -1);
                        if (intExtra >= 0) {
                            VpnViewModel vpnViewModel4 = mainActivity.vpnStateViewModel;
                            if (vpnViewModel4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            androidx.lifecycle.D_2 nodeChangeData = vpnViewModel4.remainingDays;
                            Integer num2 = (Integer) nodeChangeData.d();
                            if (num2 == null || num2.intValue() != intExtra) {
                                nodeChangeData.f(intExtra);
                            }
                        }
                        VpnViewModel vpnViewModel5 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel5.setConnectionState(ConnectionState.CONNECTED, str);
                        VpnPreferences vpnPreferences2 = mainActivity.prefs;
                        if (vpnPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // Set once, on the first successful connection. The grpc_cl_text5 branch
                        // reads this flag to decide whether to show its dialog.
                        if (!vpnPreferences2.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                            VpnPreferences vpnPreferences3 = mainActivity.prefs;
                            if (vpnPreferences3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                            vpnPreferences3.prefs.edit().putBoolean("HasConnectedSuccessfully", true).apply();
                        }
                        // While auth is still loading, account status becomes CHECKING with count
                        // 0 and an empty message.
                        if (SupabaseManager.authStateFlow.a.c() instanceof LoadingAuthState) {
                            VpnViewModel vpnViewModel6 = mainActivity.vpnStateViewModel;
                            if (vpnViewModel6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                                throw null;
                            }
                            vpnViewModel6.setAccountStatus(VpnErrorType.CHECKING, 0, "");
                        }
                        // -1 marks a missing port. Username and password may be null and are
                        // passed on as they are.
                        int intExtra2 = intent.getIntExtra("com.quadarel.bs.SOCKS_PORT", -1);
                        if (intExtra2 >= 0) {
                            String str2 = (String) intent.getStringExtra("com.quadarel.bs.SOCKS_USERNAME");
                            String str3 = (String) intent.getStringExtra("com.quadarel.bs.SOCKS_PASSWORD");
                            SupabaseManager.updateSocksCredentials(intExtra2, str2, str3);
                        }
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityRefreshTask(mainActivity, null));
                        return;
                    }
                    // This message and grpc_cl_text1 both map to CONNECTING and keep the received
                    // text.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_throughput_suffix))) {
                        VpnViewModel vpnViewModel7 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel7 != null) {
                            vpnViewModel7.setConnectionState(ConnectionState.CONNECTING, str);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_text1))) {
                        VpnViewModel vpnViewModel8 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel8 != null) {
                            vpnViewModel8.setConnectionState(ConnectionState.CONNECTING, str);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Disconnect: clears account status and SOCKS credentials but leaves Enable
                    // set. A dialog follows only if no connection has ever succeeded.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_text5))) {
                        VpnViewModel vpnViewModel9 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel9.setConnectionState(ConnectionState.DISCONNECTED, str);
                        VpnViewModel vpnViewModel10 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel10.resetAccountStatus();
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        VpnPreferences vpnPreferences4 = mainActivity.prefs;
                        if (vpnPreferences4 != null) {
                            if (!vpnPreferences4.prefs.getBoolean("HasConnectedSuccessfully", false)) {
                                B6.D_2 dialogBuilder = new B6.D_2(mainActivity, R.style.AlertDialogTheme);
                                ((h.b_2) dialogBuilder.q).d = mainActivity.getString(R.string.grpc_cl_title2);
                                ((h.b_2) dialogBuilder.q).f = mainActivity.getString(2131886250);
                                ((h.b_2) dialogBuilder.q).g = mainActivity.getString(R.string.grpc_cl_text10);
                                ((h.b_2) dialogBuilder.q).h = null;
                                ((h.b_2) dialogBuilder.q).m = false;
                                dialogBuilder.g();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The UI shows grpc_cl_text7 in place of the received text, while the dialog
                    // shows the received text. Enable is left unchanged here.
                    if (str.equals(mainActivity.getString(2131886410))) {
                        VpnViewModel vpnViewModel11 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel11.setConnectionState(ConnectionState.DISCONNECTED, mainActivity.getString(R.string.grpc_cl_text7));
                        VpnViewModel vpnViewModel12 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel12.resetAccountStatus();
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        B6.D_2 errorDialogBuilder = new B6.D_2(mainActivity);
                        String title = mainActivity.getString(R.string.grpc_cl_title2);
                        h.b_2 params = (h.b_2) errorDialogBuilder.q;
                        params.d = title;
                        params.f = str;
                        errorDialogBuilder.f(android.R.string.ok, null);
                        errorDialogBuilder.g();
                        return;
                    }
                    // This is the only status that clears Enable. It also resets account status
                    // and credentials like the other disconnect branches.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_text7))) {
                        VpnPreferences vpnPreferences5 = mainActivity.prefs;
                        if (vpnPreferences5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        vpnPreferences5.setEnabled(false);
                        VpnViewModel vpnViewModel13 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel13.setConnectionState(ConnectionState.DISCONNECTED, str);
                        VpnViewModel vpnViewModel14 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                        vpnViewModel14.resetAccountStatus();
                        SupabaseManager.updateSocksCredentials(null, null, null);
                        return;
                    }
                    // Reported as CONNECTED with the grpc_cl_text14 text, but none of that
                    // branch's other steps run: no prefs, credentials or refresh task.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_text22))) {
                        VpnViewModel vpnViewModel15 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel15 != null) {
                            vpnViewModel15.setConnectionState(ConnectionState.CONNECTED, mainActivity.getString(R.string.grpc_cl_text14));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vpnStateViewModel");
                            throw null;
                        }
                    }
                    // Maps to CONNECTING and keeps the received text.
                    if (str.equals(mainActivity.getString(R.string.grpc_cl_title1))) {
                        VpnViewModel vpnViewModel16 = mainActivity.vpnStateViewModel;
                        if (vpnViewModel16 != null) {
                            vpnViewModel16.setConnectionState(ConnectionState.CONNECTING, str);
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
