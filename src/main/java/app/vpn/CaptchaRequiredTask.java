package app.vpn;

import com.quadarel.bs.TProxyService;

/**
 * Task posted on the service's main handler. Kind 8 (NetworkCallbacks2.onCaptchaRequired): open the
 * captcha page url for the native client. No other kind is created by the app.
 */
public final class CaptchaRequiredTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final String url;

    public CaptchaRequiredTask(Object owner, int kind, String url) {
        this.owner = owner;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((TProxyService) ((NetworkCallbacks2) owner).second).showCaptcha(url);
        }
    }
}
