package app.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.quadarel.bs.GFVPNApplication;

import kotlin.jvm.functions.Function0;
import B0.ClientConfig2;
import A6.Json;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers for country codes, backend URL lists, server ordering and the payment page. prefs
 * must be assigned before getSupabaseUrls runs.
 */
public abstract class ServerHelpers {
    public static final ClientConfig2 cache = new ClientConfig2(12);
    public static SharedPreferences prefs;

    /**
     * Exactly one of the two callbacks is chosen per path: onAcknowledged when the stored flag is
     * set or the country check passes, otherwise the dialog decides.
     */
    public static void ensureWhitelistAcknowledged(final Context context, final VpnPreferences vpnPreferences, final Function0 onAcknowledged, final Function0 onDeclined) {
        Intrinsics.checkNotNullParameter(vpnPreferences, "prefs");
        // vpnPreferences.prefs is rebound to the "SocksPrefs" file before the flag is read, so
        // later reads through vpnPreferences use that file.
        SharedPreferences sharedPreferences = vpnPreferences.context.getSharedPreferences("SocksPrefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        vpnPreferences.prefs = sharedPreferences;
        if (sharedPreferences.getBoolean("WhitelistFeaturesAcknowledged", false)) {
            onAcknowledged.invoke();
            return;
        }
        // The resolved country code is compared with "RU" here; a match skips the dialog without
        // touching the stored flag.
        if (Z5.t_2.C0(CountryCodeResolver.lock.getConfig().getCountryCode(context), "RU")) {
            onAcknowledged.invoke();
            return;
        }
        B6.D_2 alertBuilder = new B6.D_2(context, 2131951946);
        final h.b_2 alertParams = (h.b_2) alertBuilder.q;
        alertParams.d = alertParams.a.getText(2131886531);
        alertParams.f = alertParams.a.getText(2131886529);
        alertBuilder.f(2131886532, new DialogClickAction(vpnPreferences, 2, onAcknowledged));
        alertBuilder.e(2131886530, new KillSwitchDialogListener(1, onDeclined));
        // Cancelling the dialog routes to onDeclined as well, so dismissing it counts the same as
        // declining.
        alertParams.n = new NotificationCancelListener(2, onDeclined);
        alertParams.m = true;
        alertBuilder.g();
    }

    /**
     * Example: "uk" becomes "GB"; 'G' (71) + 127397 = 127468 (U+1F1EC) and 'B' (66) + 127397 =
     * 127463 (U+1F1E7). Each is above U+FFFF, so toChars yields a surrogate pair.
     */
    public static String countryCodeToFlag(String str) {
        String normalizeCountryCode = normalizeCountryCode(str);
        ArrayList arrayList = new ArrayList(normalizeCountryCode.length());
        for (int i = 0; i < normalizeCountryCode.length(); i++) {
            char charAt = normalizeCountryCode.charAt(i);
            // Shift the letter into the regional indicator symbol range
            char[] chars = Character.toChars(charAt + 127397);
            Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
            arrayList.add(new String(chars));
        }
        return u4.k_2.A0(arrayList, "", null, null, null, 62);
    }

    /**
     * The name is in the device's default locale. "UK" is mapped to "GB" first, so both spellings
     * give the same name.
     */
    public static String getCountryName(String str) {
        Locale locale = new Locale("", normalizeCountryCode(str));
        String displayCountry = locale.getDisplayCountry();
        Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
        return displayCountry;
    }

    public static List getBackendDomains() {
        return u4.l_2.c0(new String[]{"mirror01.example/vpn", "mirror02.example/vpn", "mirror03.example/vpn", "mirror04.example/vpn", "mirror05.example/vpn", "mirror06.example/vpn", "mirror07.example/vpn", "mirror08.example/vpn", "mirror09.example/vpn", "mirror10.example/vpn", "mirror11.example/vpn", "mirror12.example/vpn", "mirror13.example/vpn", "mirror14.example/vpn", "mirror15.example/vpn", "mirror16.example/vpn", "mirror17.example/vpn", "mirror18.example/vpn", "mirror19.example/vpn", "mirror20.example/vpn", "mirror21.example/vpn", "mirror22.example/vpn", "mirror23.example/vpn", "mirror24.example/vpn", "mirror25.example/vpn", "mirror26.example/vpn", "mirror27.example/vpn", "mirror28.example/vpn", "mirror29.example/vpn", "mirror30.example/vpn"});
    }

    /**
     * Throws until GFVPNApplication.instance has been assigned.
     */
    public static GFVPNApplication getApplication() {
        GFVPNApplication gFVPNApplication = GFVPNApplication.instance;
        if (gFVPNApplication != null) {
            return gFVPNApplication;
        }
        throw new IllegalStateException("Application not initialized");
    }

    /**
     * Sources are added in order: the fixed primary, four fixed mirrors, remote config, the stored
     * prefs value, then the backend domains. The LinkedHashSet drops repeats and keeps the first
     * position.
     */
    public static List getSupabaseUrls() {
        LinkedHashSet linkedHashSet = (LinkedHashSet) u4.k_2.Y0(new LinkedHashSet());
        linkedHashSet.add("https://service-a.example/supabase");
        Iterable<String> mirrorHosts = u4.l_2.c0(new String[]{"service-b.example/supabase", "service-c.example/supabase", "service-d.example", "service-e.example"});
        ArrayList arrayList = new ArrayList(u4.m_2.j0(mirrorHosts, 10));
        for (String str : mirrorHosts) {
            arrayList.add("https://".concat(str));
        }
        linkedHashSet.addAll(arrayList);
        arrayList.size();
        d3.b_2 remoteConfig = B2.b_2.t();
        // Each JSON source has its own try block, so a missing or malformed value in one still
        // lets the rest be added. An empty string is skipped without parsing.
        try {
            String domainsJson = remoteConfig.b("supabase_production_domains");
            if (domainsJson.length() > 0) {
                Json json = Json.d;
                SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig) json.b(domainsJson, SupabaseDomainConfig.Companion.serializer());
                linkedHashSet.addAll(supabaseDomainConfig.supabaseUrls);
                supabaseDomainConfig.supabaseUrls.size();
            }
        } catch (Exception unused) {
        }
        try {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String string = sharedPreferences.getString("flagsmith_supabase_domains", "");
            if (string != null && string.length() != 0) {
                Json json2 = Json.d;
                SupabaseDomainConfig supabaseDomainConfig2 = (SupabaseDomainConfig) json2.b(string, SupabaseDomainConfig.Companion.serializer());
                linkedHashSet.addAll(supabaseDomainConfig2.supabaseUrls);
                supabaseDomainConfig2.supabaseUrls.size();
            }
        } catch (Exception unused2) {
        }
        Iterable<String> backendDomains = getBackendDomains();
        ArrayList arrayList2 = new ArrayList(u4.m_2.j0(backendDomains, 10));
        for (String str2 : backendDomains) {
            arrayList2.add("https://" + str2 + "/supabase");
        }
        linkedHashSet.addAll(arrayList2);
        arrayList2.size();
        List shuffledUrls = u4.k_2.X0((Iterable) u4.k_2.V0(linkedHashSet));
        // The shuffle runs on every call, so the returned order and selection vary between calls.
        Collections.shuffle(shuffledUrls);
        List selectedUrls = u4.k_2.T0(shuffledUrls, 5);
        selectedUrls.size();
        linkedHashSet.size();
        selectedUrls.toString();
        return selectedUrls;
    }

    /**
     * "UK" is mapped to "GB"; everything else is only upper-cased. Locale.ROOT keeps letters such
     * as 'i' stable under a Turkish default locale. A null argument throws.
     */
    public static String normalizeCountryCode(String str) {
        if (Intrinsics.areEqual(str.toUpperCase(Locale.ROOT), "UK")) {
            return "GB";
        }
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    /**
     * Letters are whatever remains after deleting digits, and exactly two are required or null is
     * returned. Example: "uk3" gives "GB", "3", not a relay. "d-e1" leaves "d-e", three
     * characters, so it returns null.
     */
    public static ParsedBackendGroup parseBackendGroup(String backendGroup) {
        Intrinsics.checkNotNullParameter(backendGroup, "backendGroup");
        Pattern compile = Pattern.compile("\\d+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(backendGroup).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        if (replaceAll.length() != 2) {
            return null;
        }
        Pattern compile2 = Pattern.compile("[^\\d]+");
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        String replaceAll2 = compile2.matcher(backendGroup).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");
        // A relay needs at least two digit characters; a single digit is never a relay.
        boolean isRelay = replaceAll2.length() >= 2 && Z5.t_2.J0(replaceAll2, "0", false);
        if (isRelay) {
            // Strip the leading zeros from the server number
            char[] cArr = {'0'};
            // Stays empty if every character is '0', so "000" becomes "" while "012" becomes "12".
            CharSequence charSequence = "";
            int length = replaceAll2.length();
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                char charAt = replaceAll2.charAt(i);
                int k = 0;
                while (true) {
                    if (k >= 1) {
                        k = -1;
                        break;
                    }
                    if (charAt == cArr[k]) {
                        break;
                    }
                    k++;
                }
                if (!(k >= 0)) {
                    charSequence = replaceAll2.subSequence(i, replaceAll2.length());
                    break;
                }
                i++;
            }
            replaceAll2 = charSequence.toString();
        }
        return new ParsedBackendGroup(normalizeCountryCode(replaceAll), replaceAll2, isRelay);
    }

    /**
     * A relay key is exactly three characters: two letters followed by '0'. Example: "de0" gives
     * "DE", "DE0", true; "uk0" gives "GB", "GB0", true; "d10" is not a relay and stays "D10".
     */
    public static ParsedCountryKey parseCountryCode(String key) {
        boolean isRelay;
        Intrinsics.checkNotNullParameter(key, "key");
        if (key.length() == 3 && key.charAt(2) == '0') {
            String substring = key.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            int i = 0;
            while (true) {
                if (i >= substring.length()) {
                    isRelay = true;
                    break;
                }
                if (!Character.isLetter(substring.charAt(i))) {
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
        String normalizeCountryCode = normalizeCountryCode(key);
        return new ParsedCountryKey(normalizeCountryCode, isRelay ? normalizeCountryCode.concat("0") : normalizeCountryCode, isRelay);
    }

    /**
     * A preferred URL missing from the list is added to it before the entries are split. The
     * result lists entries without a recent timestamp first, then the recent ones. num is only
     * checked for null.
     */
    public static UrlSelection selectHealthyServers(List list, Map map, String str, Integer num, long now) {
        List preferred;
        if (str != null && !list.contains(str)) {
            list = u4.k_2.H0((Collection) CollectionsKt.listOf(str), (Iterable) list);
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Object item : list) {
            Long timestamp = (Long) map.get((String) item);
            // Entries seen within the last five minutes go to the end of the list
            if (timestamp == null || now - timestamp.longValue() >= 300000) {
                arrayList2.add(item);
            } else {
                arrayList.add(item);
            }
        }
        // Every entry being recent returns an empty list flagged true, but only when num is null
        // and the list is not empty. An empty list falls through and returns an empty, unflagged
        // result.
        if (num == null && arrayList2.isEmpty() && !list.isEmpty()) {
            return new UrlSelection(EmptyList.INSTANCE, true);
        }
        // The preferred URL is placed ahead of the other non-recent entries only when it is itself
        // non-recent.
        if (str == null || !arrayList2.contains(str)) {
            preferred = (List) CollectionsKt.shuffled(arrayList2);
        } else {
            preferred = u4.k_2.H0((Collection) CollectionsKt.listOf(str), (Iterable) CollectionsKt.shuffled(u4.k_2.E0(arrayList2, str)));
        }
        return new UrlSelection(u4.k_2.H0((Collection) preferred, (Iterable) CollectionsKt.shuffled(arrayList)), false);
    }

    public static void openPayment(Context context, String userId, String displayName) {
        // Both values are percent-encoded so spaces, '&' or '=' in them cannot break the query
        // string.
        String url = "https://service-a.example/payment?user_id=" + Uri.encode(userId) + "&display_name=" + Uri.encode(displayName);
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            Toast.makeText(context, context.getString(2131886415), 1).show();
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(context, context.getString(2131886232), 1).show();
        }
    }
}
