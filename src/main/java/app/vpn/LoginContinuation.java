/*
 * Continuation for the suspend function LoginActivity.runLoginFlow. When resumed, it records the
 * result and calls runLoginFlow again with itself, so the function continues from the step stored
 * in label.
 */
package app.vpn;

import com.quadarel.bs.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    public final LoginActivity activity;
    public int label;
    public Object result;

    public LoginContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        return LoginActivity.runLoginFlow(this.activity, null, this);
    }
}
