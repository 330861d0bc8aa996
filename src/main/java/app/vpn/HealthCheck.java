package app.vpn;

import I4.Function2;
import app.ctx.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import t4.Unit;
import x4.Continuation;
import y4.CoroutineSingletons;
import z4.SuspendLambda;

/**
 * Coroutine body that probes the auth health endpoint under baseUrl and yields true only for a 2xx
 * response.
 */
public final class HealthCheck extends SuspendLambda implements Function2 {
    public final String baseUrl;

    public HealthCheck(String str, Continuation continuation) {
        super(2, continuation);
        this.baseUrl = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HealthCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HealthCheck(this.baseUrl, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        B2.b_2.P(obj);
        boolean successful;
        try {
            SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
            // execute() blocks the calling thread. The response is closed before returning so its
            // connection is released.
            Response response = SupabaseManager.httpClient(true)
                    .newCall(new Request.Builder().url(this.baseUrl + "/auth/v1/health")
                            .addHeader("apikey", "YOUR_SUPABASE_ANON_KEY")
                            .build()).execute();
            successful = response.isSuccessful();
            response.close();
            if (!successful) {
                response.code();
            }
        } catch (Exception exception) {
            ((Throwable) Y5.m_2.l0(Y5.m_2.k0(new A6.p_2(6), exception))).getMessage();
            // Any exception, network failures included, is reported as unhealthy instead of
            // propagating.
            successful = false;
        }
        return successful;
    }
}
