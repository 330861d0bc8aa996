package C;

import app.vpn.NetworkCallbacks2;

import com.quadarel.bs.TProxyService;

/**
 * Task posted on the service's main handler. Kind 3 (NetworkCallbacks2.onCaptchaResolved): the
 * native client got past the captcha, so the captcha screen is closed. No other kind is created.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public a_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((TProxyService) ((NetworkCallbacks2) owner).second).captchaResolved();
        }
    }
}
