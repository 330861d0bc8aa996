/*
 * Finds and remembers the device's two-letter country code in upper case. detectCountry tries the
 * telephony network country, then the default locale, and returns an empty string when neither
 * gives two letters. init is meant to run through the shared getInstance object; it loads the code
 * saved in the "country_code_prefs" preferences and detects it again when the saved code is empty
 * or older than a week. When detection fails, init asks BillingManager.refreshPurchases, whose
 * callback can supply the code later. getCountryCode answers from memory, detecting on demand, and
 * cacheCountry stores each code in memory and in preferences with a timestamp.
 */
package app.vpn;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;


import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeResolver {
    /**
     * Assigned once under the class lock in getInstance; volatile so other threads see the fully
     * built object.
     */
    public static volatile CountryCodeResolver instance;
    public volatile Context appContext;
    public volatile String cachedCode;
    /**
     * Set at the end of the first init; later init calls only refresh appContext and return.
     */
    public boolean initialized;

    public static String detectCountry(Context context) {
        try {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager telephonyManager = service instanceof TelephonyManager ? (TelephonyManager) service : null;
            String networkCountryIso = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
            // Only a two-letter value is accepted; an empty or longer value falls through to the
            // locale check.
            if (networkCountryIso != null && networkCountryIso.length() != 0 && networkCountryIso.length() == 2) {
                Locale ROOT = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
                String code = networkCountryIso.toUpperCase(ROOT);
                Intrinsics.checkNotNullExpressionValue(code, "toUpperCase(...)");
                return code;
            }
        } catch (Exception ignored) {
        }
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null && country.length() == 2) {
                Locale ROOT = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
                String code = country.toUpperCase(ROOT);
                Intrinsics.checkNotNullExpressionValue(code, "toUpperCase(...)");
                return code;
            }
        } catch (Exception ignored) {
        }
        // An empty string means unknown; callers test its length rather than null.
        return "";
    }

    public final void cacheCountry(Context context, String countryCode) {
        this.cachedCode = countryCode;
        try {
            // apply writes to disk asynchronously. If the preferences cannot be reached, the
            // in-memory code stays set anyway.
            context.getSharedPreferences("country_code_prefs", Context.MODE_PRIVATE).edit().putString("cached_country_code", countryCode).putLong("last_updated", System.currentTimeMillis()).apply();
        } catch (Exception ignored) {
        }
    }

    public final String getCountryCode(Context context) {
        if (this.cachedCode.length() > 0) {
            return this.cachedCode;
        }
        // Falls back to the context saved by init when the given context has no application
        // context.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this.appContext;
        }
        if (applicationContext != null) {
            if (this.appContext == null) {
                this.appContext = applicationContext;
            }
            String detected = detectCountry(applicationContext);
            // A failed detection is not cached, so the next call tries again.
            if (detected.length() > 0) {
                cacheCountry(applicationContext, detected);
                return detected;
            }
        }
        return "";
    }

    public final void init(Context context) {
        this.appContext = context.getApplicationContext();
        if (this.initialized) {
            return;
        }
        try {
            String cached = context.getSharedPreferences("country_code_prefs", Context.MODE_PRIVATE).getString("cached_country_code", "");
            if (cached == null) {
                cached = "";
            }
            this.cachedCode = cached;
        } catch (Exception ignored) {
            this.cachedCode = "";
        }
        // With no saved timestamp, lastUpdated is 0, so the age check always exceeds a week and
        // detection runs.
        long lastUpdated = context.getSharedPreferences("country_code_prefs", Context.MODE_PRIVATE).getLong("last_updated", 0L);
        // Refresh when nothing is cached or the cached value is older than a week
        if (this.cachedCode.length() == 0 || System.currentTimeMillis() - lastUpdated > DateUtils.WEEK_IN_MILLIS) {
            String detected = detectCountry(context);
            if (detected.length() > 0) {
                cacheCountry(context, detected);
            } else {
                try {
                    // The kind 0 callback caches a code only if the resolver still has none when
                    // it fires.
                    new BillingManager(context).refreshPurchases(new CallbackFunction(this, 0, context));
                } catch (Exception ignored) {
                }
            }
        }
        this.initialized = true;
    }

    {
        // Nothing cached until init or cacheCountry runs; getCountryCode then detects it.
        this.cachedCode = "";
    }

    /** The process-wide resolver, created on first use. */
    public static CountryCodeResolver getInstance() {
        CountryCodeResolver resolver = instance;
        if (resolver == null) {
            synchronized (CountryCodeResolver.class) {
                resolver = instance;
                if (resolver == null) {
                    resolver = new CountryCodeResolver();
                    instance = resolver;
                }
            }
        }
        return resolver;
    }
}
