package app.vpn;

import com.quadarel.bs.LoginActivity;

/**
 * Resumption frame for runLoginFlow, which reads result and label on re-entry.
 */
public final class LoginContinuation extends z4.c_2 {
    public final LoginActivity activity;
    public int label;
    public Object result;

    public LoginContinuation(LoginActivity loginActivity, z4.c_2 continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    @Override // z4.c_2
    public final Object q(Object obj) {
        // Stored before re-entry so runLoginFlow can pick up the resumed value.
        this.result = obj;
        // Flag the state machine as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        return LoginActivity.runLoginFlow(this.activity, null, this);
    }
}
