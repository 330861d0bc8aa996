package app.vpn;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.functional.BinaryFunction;
import app.suspend.SuspendTask;
import kotlin.ResultKt;

/**
 * Suspend task that empties the shared connection pool in SupabaseManager. It ignores the value
 * passed to create and builds a fresh instance for each run.
 */
public final class ClearCacheAction extends SuspendTask implements BinaryFunction {
    public ClearCacheAction(int i3, Continuation coroutineContextHolder) {
        super(i3, coroutineContextHolder);
    }

    @Override // app.functional.BinaryFunction
    public final Object invokeBinary(Object obj, Object obj2) {
        return ((ClearCacheAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContextHolder) {
        return new ClearCacheAction(2, coroutineContextHolder);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows right away if the resumed value carries a failure.
        ResultKt.throwOnFailure(obj);
        // Eviction errors are swallowed, so clearing the cache never fails the caller.
        try {
            SupabaseManager.connectionPool.evictAll();
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
