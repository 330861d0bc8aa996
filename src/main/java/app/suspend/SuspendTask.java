package app.suspend;

import kotlin.coroutines.Continuation;

/**
 * Renamed kotlin.coroutines.jvm.internal.SuspendLambda (create and invokeSuspend keep their names).
 */
public abstract class SuspendTask extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendTask(int arity, Continuation completion) {
        super(arity, completion);
    }
}
