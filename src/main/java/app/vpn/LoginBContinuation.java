package app.vpn;

import com.quadarel.bs.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginBContinuation extends ContinuationImpl {
    public Object result;
    public final LoginActivity activity;
    public int label;

    public LoginBContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Called with the resumed value. Stores it in result, sets the sign bit of label, and
     * re-enters submitLogin with this same object.
     */
    @Override
    protected final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return LoginActivity.submitLogin(this.activity, this);
    }
}
