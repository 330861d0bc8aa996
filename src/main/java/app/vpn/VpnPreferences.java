/*
 * Wraps SharedPreferences for the VPN's settings and for push topic data, and builds the set of
 * push topics a user belongs to. The prefs field starts on either the SOCKS store or the topic
 * store, but each SOCKS getter and setServerSelectionMode reopen SocksPrefs and reassign it.
 * isEnabled and setEnabled use whichever store prefs holds at that moment. On a topic-store
 * instance they therefore read and write the Enable key in fcm_topics until a SOCKS getter has
 * run.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class VpnPreferences {
    /**
     * getInstance reads this without a lock; volatile makes a published instance visible with its
     * fields already set.
     */
    public static volatile VpnPreferences instance;
    public static final SessionManager referralParser = SessionManager.INSTANCE;
    public final Context context;
    /**
     * Mutable: the SOCKS getters and setPreferences reassign it, and isEnabled and setEnabled read
     * it.
     */
    public SharedPreferences prefs;

    // storeType 1 opens the SOCKS preferences, anything else the FCM topic preferences.
    public VpnPreferences(Context context, int storeType) {
        switch (storeType) {
            case 1:
                {
                    this.context = context;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    this.prefs = sharedPreferences;
                    return;
                }
            default:
                {
                    this.context = context;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("fcm_topics", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    this.prefs = sharedPreferences;
                    return;
                }
        }
    }

    /**
     * Collects topic names in insertion order, and the set drops repeats. Example: not registered,
     * country "DE", language "en" and no expiry give all_users, platform_android, country_DE,
     * lang_en, DE_en, the version topic and user_trial.
     */
    public static final LinkedHashSet buildTopicSet(VpnPreferences vpnPreferences, boolean z, ZonedDateTime zonedDateTime, String str, String str2) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add("all_users");
        linkedHashSet.add("platform_android");
        // A country of "unknown" skips both the country topic and the country-language topic, but
        // the language topic is still added. A null country throws NullPointerException here.
        if (!str.equals("unknown")) {
            linkedHashSet.add("country_".concat(str));
        }
        linkedHashSet.add("lang_".concat(str2));
        if (!str.equals("unknown")) {
            linkedHashSet.add(str + "_" + str2);
        }
        linkedHashSet.add("version_".concat(Z5.t_2.H0("1.0.3", ".", "_")));
        if (z) {
            linkedHashSet.add("user_registered");
        } else {
            linkedHashSet.add("user_trial");
        }
        // The active or expired topic is added only when there is an expiry date: a date after now
        // means active, otherwise expired. A null date adds neither.
        if (z) {
            if (zonedDateTime != null && zonedDateTime.isAfter(ZonedDateTime.now())) {
                linkedHashSet.add("user_registered_active");
            } else if (zonedDateTime != null) {
                linkedHashSet.add("user_registered_expired");
            }
        } else if (zonedDateTime != null && zonedDateTime.isAfter(ZonedDateTime.now())) {
            linkedHashSet.add("user_trial_active");
        } else if (zonedDateTime != null) {
            linkedHashSet.add("user_trial_expired");
        }
        return linkedHashSet;
    }

    public Set<String> getSelectedApps() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // An absent key returns the empty default set. The returned set belongs to
        // SharedPreferences and should not be modified in place.
        return sharedPreferences.getStringSet("Apps", new HashSet());
    }

    public boolean isEnabled() {
        return this.prefs.getBoolean("Enable", false);
    }

    public int getMaxConcurrentAttempts() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // Returns 0 when the key has never been written.
        return sharedPreferences.getInt("MaxConcurrentAttempts", 0);
    }

    public String getNodeRotationEnabled() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        String string = sharedPreferences.getString("NodeRotationEnabled", "");
        // The null check keeps the result non-null for callers; "" is also the value when the key
        // is absent.
        return string == null ? "" : string;
    }

    public String getServerSelectionMode() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // An absent key gives "auto", which stays the mode until setServerSelectionMode stores
        // another.
        String string = sharedPreferences.getString("ServerSelectionMode", "auto");
        return string == null ? "auto" : string;
    }

    public int getSimultaneousConnections() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        return sharedPreferences.getInt("SimultaneousConnections", 0);
    }

    public String getSplitTunnelEnabled() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // Stored as a string, not a boolean: callers get "false" when unset and must compare text.
        String string = sharedPreferences.getString("SplitTunnelEnabled", "false");
        return string == null ? "false" : string;
    }

    public String getTransportMode() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        String string = sharedPreferences.getString("TransportMode", "");
        return string == null ? "" : string;
    }

    public String getUseCachedNodes() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        String string = sharedPreferences.getString("UseCachedNodes", "");
        return string == null ? "" : string;
    }

    public String getUseRemoteConfig() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        // Unlike the other string flags, this one defaults to "true".
        String string = sharedPreferences.getString("UseRemoteConfig", "true");
        return string == null ? "true" : string;
    }

    public void setEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("Enable", enabled);
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        // Its success result is ignored.
        editor.commit();
    }

    public void setServerSelectionMode(String mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Reopens SocksPrefs first, so the mode is always written to the SOCKS store even if prefs
        // pointed elsewhere.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ServerSelectionMode", mode);
        editor.commit();
    }

    /** The SOCKS preferences (store type 1). */
    public VpnPreferences(Context context) {
        this(context, 1);
    }

    /** The process-wide instance for the push topic set (store type 0, "fcm_topics"). */
    public static VpnPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        VpnPreferences vpnPreferences = instance;
        // Fast path: an existing instance for the same application context is returned without
        // locking. The check is repeated inside the lock so that two threads cannot both create an
        // instance.
        if (vpnPreferences == null || vpnPreferences.context != appContext) {
            synchronized (VpnPreferences.class) {
                vpnPreferences = instance;
                // A new application context (a new process or test) gets a new instance.
                if (vpnPreferences == null || vpnPreferences.context != appContext) {
                    vpnPreferences = new VpnPreferences(appContext, 0);
                    instance = vpnPreferences;
                }
            }
        }
        return vpnPreferences;
    }

    /** Same as the prefs field (the file later calls read and write). */
    public SharedPreferences getPreferences() {
        return this.prefs;
    }

    public void setPreferences(SharedPreferences sharedPreferences) {
        // isEnabled and setEnabled use the new store until the next SOCKS getter replaces it.
        this.prefs = sharedPreferences;
    }
}
