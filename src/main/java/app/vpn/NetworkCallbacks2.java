/*
 * Serves as the gfvpnclient DNS and captcha callbacks and as an install-referrer listener. The
 * constructor that ran decides what the two Object fields hold: the config constructor pairs a
 * settings object with a URL-to-timestamp map, the referrer constructor pairs the client with the
 * application, and the service constructor pairs the proxy service with a context. Each method
 * casts the fields to one constructor's types, so calling it on an instance built another way
 * throws ClassCastException.
 */
package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import com.quadarel.bs.GFVPNApplication;
import com.quadarel.bs.TProxyService;

import gfvpnclient.CaptchaCallback;
import gfvpnclient.NetworkDNSCallback;

import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCallbacks2 implements NetworkDNSCallback, CaptchaCallback, com.android.installreferrer.api.InstallReferrerStateListener {
    /**
     * Holds the settings, the referrer client or a context, depending on the constructor.
     */
    public final Object first;
    /**
     * Holds the timestamp map, the application or the proxy service, depending on the constructor.
     */
    public final Object second;

    /**
     * Needs the config constructor. A repeated url overwrites its earlier time with the current
     * milliseconds.
     */
    public void recordUrlTimestamp(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        ((ConcurrentHashMap) this.second).put(url, System.currentTimeMillis());
    }

    @Override
    public String getNetworkDNSServers() {
        // Returns the underlying network's DNS servers as a comma-separated list, or an empty
        // string when there is no network, no manager, no link properties, or any exception.
        try {
            Network network = ((TProxyService) this.second).underlyingNetwork;
            if (network == null) {
                return "";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) ((Context) this.first).getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "";
            }
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) {
                return "";
            }
            // The LinkedHashSet drops duplicate addresses but keeps the order the system reported
            // them in.
            LinkedHashSet dnsServers = new LinkedHashSet();
            for (InetAddress inetAddress : linkProperties.getDnsServers()) {
                String dnsAddress = null;
                if (inetAddress != null) {
                    String hostAddress = inetAddress.getHostAddress();
                    if (hostAddress != null && !hostAddress.isEmpty()) {
                        // Strip an IPv6 zone suffix ('%').
                        int scopeIndex = hostAddress.indexOf('%');
                        if (scopeIndex >= 0) {
                            dnsAddress = hostAddress.substring(0, scopeIndex);
                        } else {
                            dnsAddress = hostAddress;
                        }
                    }
                }
                if (dnsAddress != null) {
                    dnsServers.add(dnsAddress);
                }
            }
            return TextUtils.join(",", dnsServers);
        } catch (Throwable unused) {
            return "";
        }
    }

    @Override
    public void onCaptchaRequired(String url) {
        TProxyService service = (TProxyService) this.second;
        // Posting to the service's main handler runs the task on that handler's looper rather than
        // on the caller's thread.
        service.mainHandler.post(new CaptchaRequiredTask(this, 8, url));
    }

    @Override
    public void onCaptchaResolved() {
        ((TProxyService) this.second).mainHandler.post(new CaptchaResolvedTask(3, this));
    }

    /**
     * Config constructor: recordUrlTimestamp uses the fresh map held in second.
     */
    public NetworkCallbacks2(UrlCacheSettings config) {
        this.first = config;
        this.second = new ConcurrentHashMap();
    }

    /**
     * Only OK reads the referrer. The finally block makes endConnection() run once on the success
     * path and after any exception.
     */
    public void handleInstallReferrer(int responseCode) {
        Context application = (GFVPNApplication) this.second;
        InstallReferrerClient referrerClient = (InstallReferrerClient) this.first;
        // Any response other than OK just closes the connection.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            if (responseCode != InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    referrerClient.endConnection();
                    return;
                }
                referrerClient.endConnection();
                return;
            }
            referrerClient.endConnection();
            return;
        }
        try {
            // Intrinsics.checkNotNull throws on a null referrer string. The catch below swallows
            // that, and endConnection still runs in finally.
            String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
            Intrinsics.checkNotNull(referrer);
            // A null result stores nothing and posts nothing.
            String referralCode = SessionManager.extractReferralCode(referrer);
            if (referralCode != null) {
                Context applicationContext = application.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // Store the referral only once per install, then let the main activity pick it up.
                if (!applicationContext.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE)
                        .getBoolean("install_referral_handled", false)) {
                    // commit writes synchronously. The code is therefore saved before the flag
                    // that blocks a second save is set, and both are on disk before
                    // DeferredTask(0) is posted to the main looper for the activity.
                    applicationContext.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE).edit()
                            .putString("pending_install_referral", referralCode).commit();
                    applicationContext.getSharedPreferences("referral_prefs", Context.MODE_PRIVATE).edit()
                            .putBoolean("install_referral_handled", true).commit();
                    new Handler(Looper.getMainLooper()).post(new DeferredTask(0));
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            referrerClient.endConnection();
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

    /**
     * Referrer constructor: handleInstallReferrer casts the fields to exactly these two types.
     */
    public NetworkCallbacks2(InstallReferrerClient referrerClient, GFVPNApplication application) {
        this.first = referrerClient;
        this.second = application;
    }

    /**
     * Kind 2 keeps the service itself as the context; any other kind stores its application
     * context instead.
     */
    public NetworkCallbacks2(TProxyService service, TProxyService context, int kind) {
        switch (kind) {
            case 2:
                this.second = service;
                this.first = context;
                return;
            default:
                this.second = service;
                this.first = context.getApplicationContext();
                return;
        }
    }
}
