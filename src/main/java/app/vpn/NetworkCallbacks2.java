package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadarel.bs.GFVPNApplication;
import com.quadarel.bs.TProxyService;

import gfvpnclient.CaptchaCallback;
import gfvpnclient.NetworkDNSCallback;

import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor decides what first and second hold, and each method casts them to the types it
 * expects. Call a method only on an instance built by the matching constructor, or the cast
 * throws.
 */
public final class NetworkCallbacks2 implements NetworkDNSCallback, CaptchaCallback, com.android.installreferrer.api.InstallReferrerStateListener {
    public final Object first;
    public final Object second;

    /**
     * Needs the config-built instance. A repeat call for the same url overwrites the earlier time.
     */
    public void recordUrlTimestamp(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        ((ConcurrentHashMap) this.second).put(url, System.currentTimeMillis());
    }

    /**
     * Returns the underlying network's DNS servers as a comma-separated list, deduplicated in
     * first-seen order. Any missing step or any Throwable gives "".
     */
    @Override
    public String getNetworkDNSServers() {
        try {
            Network network = ((TProxyService) this.second).underlyingNetwork;
            if (network == null) {
                return "";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) this.first).getSystemService("connectivity");
            if (connectivityManager == null) {
                return "";
            }
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) {
                return "";
            }
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (InetAddress inetAddress : linkProperties.getDnsServers()) {
                String dnsAddress = null;
                if (inetAddress != null) {
                    String hostAddress = inetAddress.getHostAddress();
                    if (hostAddress != null && !hostAddress.isEmpty()) {
                        // Strip an IPv6 zone suffix ('%').
                        int scopeIndex = hostAddress.indexOf(37);
                        // The suffix is stripped before the set is built, so "fe80::1%wlan0" and
                        // "fe80::1%eth0" merge into one "fe80::1".
                        if (scopeIndex >= 0) {
                            dnsAddress = hostAddress.substring(0, scopeIndex);
                        } else {
                            dnsAddress = hostAddress;
                        }
                    }
                }
                if (dnsAddress != null) {
                    linkedHashSet.add(dnsAddress);
                }
            }
            return TextUtils.join(",", linkedHashSet);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Work is posted to the service's main handler, so it runs there rather than on the calling
     * thread.
     */
    @Override
    public void onCaptchaRequired(String str) {
        TProxyService tProxyService = (TProxyService) this.second;
        tProxyService.mainHandler.post(new F.m_2(this, 8, str));
    }

    @Override
    public void onCaptchaResolved() {
        ((TProxyService) this.second).mainHandler.post(new C.a_2(3, this));
    }

    public NetworkCallbacks2(B0.n_2 config) {
        this.first = config;
        this.second = new ConcurrentHashMap();
    }

    /**
     * Only code 0 reads the referrer. The finally block makes a() run once on the success path and
     * after any exception.
     */
    public void handleInstallReferrer(int responseCode) {
        Context application = (GFVPNApplication) this.second;
        s1.m_2 referrerClient = (s1.m_2) this.first;
        // Any response other than OK just closes the connection.
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode != 2) {
                    referrerClient.a();
                    return;
                }
                referrerClient.a();
                return;
            }
            referrerClient.a();
            return;
        }
        try {
            String referrer = referrerClient.b().a.getString("install_referrer");
            Intrinsics.checkNotNull(referrer);
            String referralCode = SessionManager.extractReferralCode(referrer);
            if (referralCode != null) {
                Context applicationContext = application.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Store the referral only once per install, then let the main activity pick it up.
                if (!applicationContext.getSharedPreferences("referral_prefs", 0)
                        .getBoolean("install_referral_handled", false)) {
                    // The pending code is committed before the handled flag, and both are
                    // committed before the main-thread task is posted. A null referral code leaves
                    // the flag unset, so a later response can still store one.
                    Context applicationContext1 = application.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext1, "getApplicationContext(...)");
                    applicationContext1.getSharedPreferences("referral_prefs", 0).edit()
                            .putString("pending_install_referral", referralCode).commit();
                    Context applicationContext2 = application.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    applicationContext2.getSharedPreferences("referral_prefs", 0).edit()
                            .putBoolean("install_referral_handled", true).commit();
                    new Handler(Looper.getMainLooper()).post(new DeferredTask(0));
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed. The finally block still runs.
            e.getMessage();
            return;
        } finally {
            referrerClient.a();
        }
    }

    /** InstallReferrerStateListener.onInstallReferrerSetupFinished: the referrer client's answer. */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        handleInstallReferrer(responseCode);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    public NetworkCallbacks2(s1.m_2 referrerClient, GFVPNApplication gFVPNApplication) {
        this.first = referrerClient;
        this.second = gFVPNApplication;
    }

    public NetworkCallbacks2(TProxyService tProxyService, TProxyService tProxyService2, int i) {
        switch (i) {
            case 2:
                this.second = tProxyService;
                this.first = tProxyService2;
                return;
            default:
                this.second = tProxyService;
                this.first = tProxyService2.getApplicationContext();
                return;
        }
    }
}
