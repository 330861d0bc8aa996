package z4;

import kotlin.coroutines.Continuation;

/**
 * Renamed name of kotlin.coroutines.jvm.internal.SuspendLambda: n is the renamed create and q the
 * renamed invokeSuspend. invoke(receiver, continuation) starts the body the way Kotlin's own
 * lambdas do, so a subclass that also implements Function2 is a real suspend lambda.
 */
public abstract class i extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation n(Object value, Continuation completion);

    public abstract Object q(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return n(value, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return q(result);
    }

    public Object invoke(Object receiver, Object continuation) {
        return ((i) n(receiver, (Continuation) continuation)).q(kotlin.Unit.INSTANCE);
    }
}
