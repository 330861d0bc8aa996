package app.vpn;

import android.view.View;

import com.quadarel.bs.CaptchaWebViewActivity;

/** Mode 0: the captcha's close button; finishing without completion reports a cancellation. */
public final class CloseClickListener implements View.OnClickListener {
    public final int mode;
    public final CaptchaWebViewActivity activity;

    public CloseClickListener(int mode, CaptchaWebViewActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.finish();
        }
    }
}
