package app.vpn;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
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
                io.ktor.client.HttpClientConfig config = (io.ktor.client.HttpClientConfig) obj;
                Intrinsics.checkNotNullParameter(config, "<this>");
                // The previous config.d is passed in as the first argument, not dropped.
                config.engine(new OkHttpClientInjector(this.client, 1));
                break;
            default:
                io.ktor.client.engine.okhttp.OkHttpConfig engineConfig = (io.ktor.client.engine.okhttp.OkHttpConfig) obj;
                Intrinsics.checkNotNullParameter(engineConfig, "$this$engine");
                engineConfig.setPreconfigured(this.client);
                break;
        }
        return Unit.INSTANCE;
    }
}
