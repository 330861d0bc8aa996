/*
 * Configures a receiver for one account id: mode 0 fills an Email sign-in config with an address
 * and password derived from the id, and any other mode writes the id under "email" into a JSON
 * object builder. The receiver passed to invoke must be the type its mode expects, or the cast
 * throws ClassCastException.
 */
package app.vpn;

import io.github.jan.supabase.auth.providers.builtin.Email;

import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class AccountSetupFunction implements Function1<Object, Unit> {
    public final int mode;
    public final String accountId;

    /** The sign-in config (mode 0) for the account id. */
    public AccountSetupFunction(String accountId) {
        this(accountId, 0);
    }

    public AccountSetupFunction(String accountId, int mode) {
        this.mode = mode;
        this.accountId = accountId;
    }

    @Override
    public final Unit invoke(Object receiver) {
        String accountId = this.accountId;
        switch (this.mode) {
            case 0:
                Email.Config builder = (Email.Config) receiver;
                Intrinsics.checkNotNullParameter(builder, "$this$signInWith");
                String lowercaseId = accountId.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowercaseId, "toLowerCase(...)");
                String email = lowercaseId.concat("@accounts.local");
                Intrinsics.checkNotNullParameter(email, "<set-?>");
                builder.setEmail(email);
                String password = accountId.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(password, "toLowerCase(...)");
                builder.setPassword(password);
                return Unit.INSTANCE;
            default:
                JsonObjectBuilder jsonBuilder = (JsonObjectBuilder) receiver;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$verify");
                // Unlike mode 0, the id goes in as given, without lowercasing.
                JsonElementBuildersKt.put(jsonBuilder, "email", accountId);
                return Unit.INSTANCE;
        }
    }
}
