package app.vpn;

import com.quadarel.bs.LoginActivity;

public final class LoginBContinuation extends z4.c_2 {
    public Object result;
    public final LoginActivity activity;
    public int flags;

    public LoginBContinuation(LoginActivity loginActivity, z4.c_2 continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Called with the resumed value. Stores it in result, sets the sign bit of flags, and
     * re-enters submitLogin with this same object.
     */
    @Override
    public final Object q(Object value) throws Exception {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        return LoginActivity.submitLogin(this.activity, this);
    }
}
