package app.vpn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

/**
 * Mode 0 configures the client's engine with a mode-1 injector. Any other mode sets the client as
 * the engine's preconfigured OkHttpClient.
 */
public final class OkHttpClientInjector implements Function1 {
    public final OkHttpClient client;
    public final int mode;

    public OkHttpClientInjector(OkHttpClient okHttpClient, int mode) {
        this.mode = mode;
        this.client = okHttpClient;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object receiver) {
        switch (this.mode) {
            case 0:
                io.ktor.client.HttpClientConfig config = (io.ktor.client.HttpClientConfig) receiver;
                Intrinsics.checkNotNullParameter(config, "<this>");
                // engine() keeps the engine block set before and runs it first, so it is not dropped.
                config.engine(new OkHttpClientInjector(this.client, 1));
                break;
            default:
                io.ktor.client.engine.okhttp.OkHttpConfig engineConfig = (io.ktor.client.engine.okhttp.OkHttpConfig) receiver;
                Intrinsics.checkNotNullParameter(engineConfig, "$this$engine");
                engineConfig.setPreconfigured(this.client);
                break;
        }
        return Unit.INSTANCE;
    }
}
