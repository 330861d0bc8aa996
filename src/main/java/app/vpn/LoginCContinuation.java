package app.vpn;

import com.quadarel.bs.LoginActivity;

public final class LoginCContinuation extends z4.c_2 {
    public Object result;
    public final LoginActivity activity;
    public int flags;

    public LoginCContinuation(LoginActivity loginActivity, z4.c_2 continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Called with the resumed value. Stores it in result, sets the flag bit, and re-enters
     * checkLogin with this object.
     */
    @Override
    public final Object q(Object value) throws Exception {
        this.result = value;
        this.flags |= Integer.MIN_VALUE;
        return LoginActivity.checkLogin(this.activity, this);
    }
}
