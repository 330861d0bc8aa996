/*
 * Static helpers for the VPN client: country code parsing and display, backend URL lists and their
 * ordering, the whitelist-acknowledgement dialog, and opening the payment page.
 * normalizeCountryCode reduces country keys and backend group strings to an upper-case code,
 * mapping UK to GB, and a zero in the key marks a relay. getSupabaseUrls merges built-in hosts
 * with domain lists from Firebase Remote Config and from stored preferences, then returns at most
 * five at random. selectHealthyServers moves entries whose timestamp in failureTimes is under five
 * minutes old to the end. getSupabaseUrls skips the stored list while the static prefs field is
 * unset.
 */
package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quadarel.bs.GFVPNApplication;
import com.quadarel.bs.R;

import kotlin.jvm.functions.Function0;
import config.TaskFailureLogger;
import kotlinx.serialization.json.Json;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ServerHelpers {
    public static final TaskFailureLogger failureLogger = new TaskFailureLogger(12);
    /**
     * Must be assigned before getSupabaseUrls can read stored domain lists; while it is unset,
     * that step throws inside its try block and is skipped.
     */
    public static SharedPreferences prefs;

    public static void ensureWhitelistAcknowledged(final Context context, final VpnPreferences vpnPreferences, final Function0 onAcknowledged, final Function0 onDeclined) {
        Intrinsics.checkNotNullParameter(vpnPreferences, "prefs");
        // Replaces the preferences object held by vpnPreferences with the "SocksPrefs" file before
        // the acknowledgement flag is read from it.
        SharedPreferences socksPrefs = vpnPreferences.context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(socksPrefs, "getSharedPreferences(...)");
        vpnPreferences.prefs = socksPrefs;
        if (socksPrefs.getBoolean("WhitelistFeaturesAcknowledged", false)) {
            onAcknowledged.invoke();
            return;
        }
        // For the code RU, compared without regard to case, the dialog is skipped and
        // onAcknowledged runs at once.
        if (StringsKt.equals(CountryCodeResolver.getInstance().getCountryCode(context), "RU", true)) {
            onAcknowledged.invoke();
            return;
        }
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
        alertBuilder.setTitle(R.string.whitelist_title);
        alertBuilder.setMessage(R.string.whitelist_message);
        // Accept goes through DialogClickAction with vpnPreferences. Decline and cancel, such as a
        // back press, both run onDeclined.
        alertBuilder.setPositiveButton(R.string.whitelist_accept, new DialogClickAction(vpnPreferences, 2, onAcknowledged));
        alertBuilder.setNegativeButton(R.string.whitelist_decline, new KillSwitchDialogListener(1, onDeclined));
        alertBuilder.setOnCancelListener(new NotificationCancelListener(2, onDeclined));
        alertBuilder.setCancelable(true);
        alertBuilder.show();
    }

    public static String countryCodeToFlag(String code) {
        // Each letter is shifted into the regional indicator range, so a two-letter code gives two
        // code points. For example, 'G' (71) becomes 127468 and 'B' (66) becomes 127463, which
        // display together as one flag.
        String normalized = normalizeCountryCode(code);
        ArrayList symbols = new ArrayList(normalized.length());
        for (int i = 0; i < normalized.length(); i++) {
            char letter = normalized.charAt(i);
            // Shift the letter into the regional indicator symbol range
            char[] chars = Character.toChars(letter + 127397);
            Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
            symbols.add(new String(chars));
        }
        // Joined with no separator and no limit (-1), so no truncation marker is ever added.
        return CollectionsKt.joinToString(symbols, "", "", "", -1, "...", null);
    }

    public static String getCountryName(String code) {
        // The name comes from the JVM default locale, so "de" shows as "Germany" in English; "uk"
        // is mapped to GB first.
        Locale locale = new Locale("", normalizeCountryCode(code));
        String displayCountry = locale.getDisplayCountry();
        Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
        return displayCountry;
    }

    public static List getBackendDomains() {
        return ArraysKt.asList(new String[]{"mirror01.example/vpn", "mirror02.example/vpn", "mirror03.example/vpn", "mirror04.example/vpn", "mirror05.example/vpn", "mirror06.example/vpn", "mirror07.example/vpn", "mirror08.example/vpn", "mirror09.example/vpn", "mirror10.example/vpn", "mirror11.example/vpn", "mirror12.example/vpn", "mirror13.example/vpn", "mirror14.example/vpn", "mirror15.example/vpn", "mirror16.example/vpn", "mirror17.example/vpn", "mirror18.example/vpn", "mirror19.example/vpn", "mirror20.example/vpn", "mirror21.example/vpn", "mirror22.example/vpn", "mirror23.example/vpn", "mirror24.example/vpn", "mirror25.example/vpn", "mirror26.example/vpn", "mirror27.example/vpn", "mirror28.example/vpn", "mirror29.example/vpn", "mirror30.example/vpn"});
    }

    public static GFVPNApplication getApplication() {
        GFVPNApplication application = GFVPNApplication.instance;
        if (application != null) {
            return application;
        }
        // Fails fast when GFVPNApplication.instance has not been assigned yet.
        throw new IllegalStateException("Application not initialized");
    }

    public static List getSupabaseUrls() {
        // A LinkedHashSet drops duplicates across all sources, so a URL that is both built in and
        // listed remotely counts only once.
        LinkedHashSet urls = new LinkedHashSet();
        urls.add("https://service-a.example/supabase");
        Iterable<String> mirrorHosts = ArraysKt.asList(new String[]{"service-b.example/supabase", "service-c.example/supabase", "service-d.example", "service-e.example"});
        ArrayList mirrorUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(mirrorHosts, 10));
        for (String host : mirrorHosts) {
            mirrorUrls.add("https://".concat(host));
        }
        urls.addAll(mirrorUrls);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            String domainsJson = remoteConfig.getString("supabase_production_domains");
            // An empty remote value, or JSON that fails to parse, adds nothing. The exception is
            // swallowed, so the built-in hosts are still returned.
            if (domainsJson.length() > 0) {
                Json json = Json.Default;
                SupabaseDomainConfig domainConfig = json.decodeFromString(SupabaseDomainConfig.Companion.serializer(), domainsJson);
                urls.addAll(domainConfig.supabaseUrls);
            }
        } catch (Exception ignored) {
        }
        try {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String storedJson = sharedPreferences.getString("flagsmith_supabase_domains", "");
            if (storedJson != null && storedJson.length() != 0) {
                Json json = Json.Default;
                SupabaseDomainConfig storedConfig = json.decodeFromString(SupabaseDomainConfig.Companion.serializer(), storedJson);
                urls.addAll(storedConfig.supabaseUrls);
            }
        } catch (Exception ignored) {
        }
        Iterable<String> backendDomains = getBackendDomains();
        ArrayList backendUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(backendDomains, 10));
        for (String domain : backendDomains) {
            backendUrls.add("https://" + domain + "/supabase");
        }
        urls.addAll(backendUrls);
        // Shuffles a copy and keeps at most five entries, so each call can return a different
        // subset.
        List shuffledUrls = CollectionsKt.toMutableList(CollectionsKt.toList(urls));
        Collections.shuffle(shuffledUrls);
        return CollectionsKt.take(shuffledUrls, 5);
    }

    public static String normalizeCountryCode(String code) {
        // Any other input is only upper-cased, with no length or letter check.
        if (Intrinsics.areEqual(code.toUpperCase(Locale.ROOT), "UK")) {
            return "GB";
        }
        String upperCase = code.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    public static ParsedBackendGroup parseBackendGroup(String backendGroup) {
        Intrinsics.checkNotNullParameter(backendGroup, "backendGroup");
        // Removing every digit leaves the letters, and exactly two are required: "de12" passes,
        // while "abc1" and "12" return null.
        Pattern digitsPattern = Pattern.compile("\\d+");
        Intrinsics.checkNotNullExpressionValue(digitsPattern, "compile(...)");
        String letters = digitsPattern.matcher(backendGroup).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(letters, "replaceAll(...)");
        if (letters.length() != 2) {
            return null;
        }
        Pattern nonDigitsPattern = Pattern.compile("[^\\d]+");
        Intrinsics.checkNotNullExpressionValue(nonDigitsPattern, "compile(...)");
        // Removing every non-digit leaves the number, so "de012" gives "012".
        String number = nonDigitsPattern.matcher(backendGroup).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(number, "replaceAll(...)");
        // A number of two or more digits that starts with 0 marks a relay; a lone "0" is not a
        // relay.
        boolean isRelay = number.length() >= 2 && StringsKt.startsWith(number, "0", false);
        if (isRelay) {
            // Strip the leading zeros from the server number
            char[] stripChars = {'0'};
            CharSequence rest = "";
            int length = number.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                char digit = number.charAt(i);
                int k = 0;
                while (true) {
                    if (k >= 1) {
                        k = -1;
                        break;
                    }
                    if (digit == stripChars[k]) {
                        break;
                    }
                    k++;
                }
                // k is -1 when the character is not '0'; the rest of the number from there is
                // kept. An all-zero number such as "00" leaves an empty string.
                if (!(k >= 0)) {
                    rest = number.subSequence(i, number.length());
                    break;
                }
                i++;
            }
            number = rest.toString();
        }
        // Letters pass through normalizeCountryCode, so "uk01" gives GB, number "1" and relay
        // true.
        return new ParsedBackendGroup(normalizeCountryCode(letters), number, isRelay);
    }

    public static ParsedCountryKey parseCountryCode(String key) {
        boolean isRelay;
        Intrinsics.checkNotNullParameter(key, "key");
        // A three-character key that ends in '0' after two letters is a relay key: "de0" becomes
        // DE. "d10" fails the letter check and is normalized whole.
        if (key.length() == 3 && key.charAt(2) == '0') {
            String prefix = key.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
            int i = 0;
            while (true) {
                if (i >= prefix.length()) {
                    isRelay = true;
                    break;
                }
                if (!Character.isLetter(prefix.charAt(i))) {
                    isRelay = false;
                    break;
                }
                i++;
            }
        } else {
            isRelay = false;
        }
        if (isRelay) {
            key = key.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
        }
        String countryCode = normalizeCountryCode(key);
        // The second value adds the 0 back for relays, giving the upper-cased relay key: "uk0"
        // gives GB and "GB0".
        return new ParsedCountryKey(countryCode, isRelay ? countryCode.concat("0") : countryCode, isRelay);
    }

    /**
     * A preferred URL missing from the list is added to it before the entries are split. The
     * result lists entries without a recent timestamp first, then the recent ones. socksPort is
     * only checked for null.
     */
    public static UrlSelection selectHealthyServers(List urls, Map failureTimes, String preferredUrl, Integer socksPort, long now) {
        List preferred;
        // The preferred URL is put in front when absent, so it takes part in the split like any
        // other entry.
        if (preferredUrl != null && !urls.contains(preferredUrl)) {
            urls = CollectionsKt.plus(CollectionsKt.listOf(preferredUrl), urls);
        }
        ArrayList recentUrls = new ArrayList();
        ArrayList otherUrls = new ArrayList();
        for (Object item : urls) {
            Long timestamp = (Long) failureTimes.get((String) item);
            // Entries seen within the last five minutes go to the end of the list
            if (timestamp == null || now - timestamp.longValue() >= 300000) {
                otherUrls.add(item);
            } else {
                recentUrls.add(item);
            }
        }
        // Every entry being recent returns an empty list flagged true, but only when socksPort is
        // null and the list is not empty. An empty list falls through and returns an empty,
        // unflagged result.
        if (socksPort == null && otherUrls.isEmpty() && !urls.isEmpty()) {
            return new UrlSelection(EmptyList.INSTANCE, true);
        }
        // The preferred URL leads only when it is not recent; otherwise it is shuffled with the
        // rest of its group.
        if (preferredUrl == null || !otherUrls.contains(preferredUrl)) {
            preferred = CollectionsKt.shuffled(otherUrls);
        } else {
            preferred = CollectionsKt.plus(CollectionsKt.listOf(preferredUrl), CollectionsKt.shuffled(CollectionsKt.minus(otherUrls, preferredUrl)));
        }
        // Recent entries follow the others and are shuffled too; the flag is false on this path.
        return new UrlSelection(CollectionsKt.plus(preferred, CollectionsKt.shuffled(recentUrls)), false);
    }

    public static void openPayment(Context context, String userId, String displayName) {
        // Both values are percent-encoded with Uri.encode, so spaces or '&' in a name stay inside
        // their own query parameter.
        String url = "https://service-a.example/payment?user_id=" + Uri.encode(userId) + "&display_name=" + Uri.encode(displayName);
        try {
            // ACTION_VIEW hands the link to any app that handles it. When none can, startActivity
            // throws and the second toast is shown instead.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            Toast.makeText(context, context.getString(2131886415), 1).show();
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(context, context.getString(2131886232), 1).show();
        }
    }
}
