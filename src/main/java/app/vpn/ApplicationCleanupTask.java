/*
 * Coroutine body that initialises the CountryCodeResolver singleton with the application. invoke
 * rebinds the task to the new continuation through create and runs it immediately; the body never
 * suspends and returns Unit.
 */
package app.vpn;

import com.quadarel.bs.GFVPNApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplicationCleanupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String tag;
    public final GFVPNApplication application;

    public ApplicationCleanupTask(String tag, GFVPNApplication application,
            Continuation completion) {
        super(2, completion);
        this.tag = tag;
        this.application = application;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplicationCleanupTask) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplicationCleanupTask(tag, application, completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Any Exception from getInstance or init is swallowed, so a failed initialisation still
        // completes the coroutine with Unit and nothing reaches the caller's scope.
        try {
            CountryCodeResolver.getInstance().init(application);
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
