/*
 * Packs several unrelated one-argument callbacks into one Function1 class: the kind given to the
 * constructor picks the branch that invoke runs, and first and second hold the two values that
 * branch works with. Each branch casts first, second and the argument to fixed types, so the kind,
 * the captured objects and the argument type must agree or invoke throws ClassCastException.
 * CountryCodeResolver.init builds a kind 0 instance with itself and a Context and passes it to
 * BillingManager.refreshPurchases. Branches 0 to 6 return Unit.INSTANCE, while the default branch
 * returns the plugin its provider creates.
 */
package app.vpn;

import android.content.Context;

import com.quadarel.bs.IntroActivity;

import intro.IntroBinding;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonNull;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.cache.DiskLruCache;

public final class CallbackFunction implements Function1 {
    /**
     * Selects the branch of invoke; any value other than 0 to 6 runs the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackFunction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                CountryCodeResolver countryCodeResolver = (CountryCodeResolver) this.first;
                Context context = (Context) this.second;
                String code = (String) input;
                // Caches the code only when it has exactly two characters and the resolver still
                // holds nothing. A code already found by detection or read from preferences is
                // therefore never overwritten, and "de" is stored as "DE".
                if (code != null && code.length() == 2 && countryCodeResolver.cachedCode.length() == 0) {
                    Locale ROOT = Locale.ROOT;
                    Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
                    String upperCase = code.toUpperCase(ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                    countryCodeResolver.cacheCountry(context, upperCase);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) this.first;
                final IntroActivity introActivity = (IntroActivity) this.second;
                int page = ((Integer) input).intValue();
                // Moves the pager forward one page unless page is already the last index. With
                // three items, page 1 moves to 2 and page 2 does nothing.
                if (page < list.size() - 1) {
                    IntroBinding introBinding = introActivity.binding;
                    // binding is assigned after construction, so reaching this point before it is
                    // set throws instead of dereferencing null.
                    if (introBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    introBinding.pager.setCurrentItem(page + 1);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                JsonPrimitive userUpdate = (JsonPrimitive) this.first;
                final String key = (String) this.second;
                io.github.jan.supabase.auth.user.UserUpdateBuilder builder = (io.github.jan.supabase.auth.user.UserUpdateBuilder) input;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // A null value is replaced by JsonNull, so the key is still written. The user data
                // becomes a one-entry object such as {key: null}.
                if (userUpdate != null) {
                    Intrinsics.checkNotNullParameter(key, "key");
                } else {
                    userUpdate = JsonNull.INSTANCE;
                    Intrinsics.checkNotNullParameter(key, "key");
                    Intrinsics.checkNotNullParameter(userUpdate, "element");
                }
                linkedHashMap.put(key, userUpdate);
                builder.setData(new JsonObject(linkedHashMap));
                return Unit.INSTANCE;
            }
            case 3: {
                final Function1 unaryFunction = (Function1) this.first;
                final OkHttpClientInjector okHttpClientInjector = (OkHttpClientInjector) this.second;
                io.ktor.client.engine.HttpClientEngineConfig event = (io.ktor.client.engine.HttpClientEngineConfig) input;
                Intrinsics.checkNotNullParameter(event, "<this>");
                // The caller's configuration block runs first and the injector second, so whatever
                // the injector sets is applied after the caller's settings.
                unaryFunction.invoke(event);
                okHttpClientInjector.invoke(event);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 firstFunction = (Function1) this.first;
                Function1 secondFunction = (Function1) this.second;
                Intrinsics.checkNotNullParameter(input, "<this>");
                // firstFunction is optional and is skipped when null; secondFunction always runs,
                // after it.
                if (firstFunction != null) {
                    firstFunction.invoke(input);
                }
                secondFunction.invoke(input);
                return Unit.INSTANCE;
            }
            case 5: {
                android.os.Handler host = (android.os.Handler) this.first;
                CaptchaRequiredTask task = (CaptchaRequiredTask) this.second;
                // The throwable is ignored; only the pending task is removed from host.
                Throwable th = (Throwable) input;
                host.removeCallbacks(task);
                return Unit.INSTANCE;
            }
            case 6: {
                DiskLruCache cache = (DiskLruCache) this.first;
                DiskLruCache.Editor editor = (DiskLruCache.Editor) this.second;
                // The editor's sink failed: the editor is detached under the cache's lock.
                synchronized (cache) {
                    editor.detach$okhttp();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Default branch: creates the plugin for the given client with the config captured
                // in second, and returns that plugin instead of Unit.
                io.github.jan.supabase.plugins.SupabasePluginProvider mapper = (io.github.jan.supabase.plugins.SupabasePluginProvider) this.first;
                Object config = this.second;
                io.github.jan.supabase.SupabaseClient client = (io.github.jan.supabase.SupabaseClient) input;
                Intrinsics.checkNotNullParameter(client, "it");
                return mapper.create(client, config);
            }
        }
    }
}
