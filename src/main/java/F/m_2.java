package F;

import app.vpn.NetworkCallbacks2;

import com.quadarel.bs.TProxyService;

/**
 * Task posted on the service's main handler. Kind 8 (NetworkCallbacks2.onCaptchaRequired): open the
 * captcha page arg for the native client. No other kind is created by the app.
 */
public final class m_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final String arg;

    public m_2(Object owner, int kind, String arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((TProxyService) ((NetworkCallbacks2) owner).second).showCaptcha(arg);
        }
    }
}
