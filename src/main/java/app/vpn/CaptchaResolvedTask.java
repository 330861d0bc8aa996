package app.vpn;

import com.quadarel.bs.TProxyService;

/**
 * Task posted on the service's main handler. Kind 3 (NetworkCallbacks2.onCaptchaResolved): the
 * native client got past the captcha, so the captcha screen is closed. No other kind is created.
 */
public final class CaptchaResolvedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public CaptchaResolvedTask(int kind, Object owner) {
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
