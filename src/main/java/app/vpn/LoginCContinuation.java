/*
 * Continuation for LoginActivity.checkLogin. It keeps the resumed result and a label, and each
 * resume calls checkLogin again with this same object.
 */
package app.vpn;

import com.quadarel.bs.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginCContinuation extends ContinuationImpl {
    public Object result;
    public final LoginActivity activity;
    public int label;

    public LoginCContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    @Override
    protected final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit lets checkLogin tell a resume apart from a first call, while the
        // lower bits keep its saved state.
        this.label |= Integer.MIN_VALUE;
        return LoginActivity.checkLogin(this.activity, this);
    }
}
