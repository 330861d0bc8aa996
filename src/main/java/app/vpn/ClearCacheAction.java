/*
 * Coroutine body that empties the connection pool held by SupabaseManager; invoke builds a fresh
 * instance through create and runs it at once with Unit.
 */
package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ClearCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public ClearCacheAction(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ClearCacheAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearCacheAction(2, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        // Rethrows if the value this coroutine was resumed with is a failure.
        ResultKt.throwOnFailure(result);
        // Any exception from eviction is dropped, so the coroutine always completes with Unit.
        try {
            SupabaseManager.connectionPool.evictAll();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
