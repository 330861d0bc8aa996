package app.vpn;

import java.util.Locale;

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
                J4.j.e("$this$signInWith", builder);
                String strLowercase = str.toLowerCase(Locale.ROOT);
                J4.j.d("toLowerCase(...)", strLowercase);
                String strConcat = strLowercase.concat("@accounts.local");
                J4.j.e("<set-?>", strConcat);
                builder.setEmail(strConcat);
                String strLowercase2 = str.toLowerCase(Locale.ROOT);
                J4.j.d("toLowerCase(...)", strLowercase2);
                builder.setPassword(strLowercase2);
                return t4.x_2.a;
            default:
                kotlinx.serialization.json.JsonObjectBuilder jsonBuilder = (kotlinx.serialization.json.JsonObjectBuilder) obj;
                J4.j.e("$this$verify", jsonBuilder);
                kotlinx.serialization.json.JsonElementBuildersKt.put(jsonBuilder, "email", str);
                return t4.x_2.a;
        }
    }
}
