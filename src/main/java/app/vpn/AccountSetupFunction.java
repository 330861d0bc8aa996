package app.vpn;

import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSetupFunction implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int mode;
    public final String accountId;

    /** The sign-in config (mode 0) for the account id. */
    public AccountSetupFunction(String str) {
        this(str, 0);
    }

    public AccountSetupFunction(String str, int i) {
        this.mode = i;
        this.accountId = str;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        String str = this.accountId;
        switch (this.mode) {
            case 0:
                io.github.jan.supabase.auth.providers.builtin.Email.Config builder = (io.github.jan.supabase.auth.providers.builtin.Email.Config) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$signInWith");
                String strLowercase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(strLowercase, "toLowerCase(...)");
                String strConcat = strLowercase.concat("@accounts.local");
                Intrinsics.checkNotNullParameter(strConcat, "<set-?>");
                builder.setEmail(strConcat);
                String strLowercase2 = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(strLowercase2, "toLowerCase(...)");
                builder.setPassword(strLowercase2);
                return Unit.INSTANCE;
            default:
                kotlinx.serialization.json.JsonObjectBuilder jsonBuilder = (kotlinx.serialization.json.JsonObjectBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$verify");
                kotlinx.serialization.json.JsonElementBuildersKt.put(jsonBuilder, "email", str);
                return Unit.INSTANCE;
        }
    }
}
