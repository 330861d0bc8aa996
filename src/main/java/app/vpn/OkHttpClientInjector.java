package app.vpn;

import okhttp3.OkHttpClient;

/**
 * Mode 0 wraps config.d in a CallbackFunction carrying a mode-1 injector. Any other mode assigns
 * the client to engineConfig.b.
 */
public final class OkHttpClientInjector implements I4.b_2 {
    public final OkHttpClient client;
    public final int mode;

    public OkHttpClientInjector(OkHttpClient okHttpClient, int i) {
        this.mode = i;
        this.client = okHttpClient;
    }

    @Override // I4.b_2
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                L3.f_2 config = (L3.f_2) obj;
                J4.j.e("<this>", config);
                // The previous config.d is passed in as the first argument, not dropped.
                config.d = new CallbackFunction(config.d, 3, new OkHttpClientInjector(this.client, 1));
                break;
            default:
                P3.b_2 engineConfig = (P3.b_2) obj;
                J4.j.e("$this$engine", engineConfig);
                engineConfig.b = this.client;
                break;
        }
        return t4.x_2.a;
    }
}
