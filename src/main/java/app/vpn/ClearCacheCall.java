/*
 * Coroutine body that empties SupabaseManager's cache. invoke builds a fresh instance for the
 * given scope and continuation, runs its body at once and returns Unit whatever happens; create
 * ignores its value argument.
 */
package app.vpn;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearCacheCall extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearCacheCall clearCacheCall = (ClearCacheCall) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        clearCacheCall.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearCacheCall(2, continuation);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any eviction is tried.
        ResultKt.throwOnFailure(result);
        try {
            // Any Exception from evictAll is swallowed, so it does not reach the caller.
            SupabaseManager.cache.evictAll();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }

    public ClearCacheCall(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
