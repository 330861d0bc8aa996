/*
 * Broadcast receiver that, in mode 0, closes the captcha activity when the dismiss action arrives;
 * any other mode or action is ignored.
 */
package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadarel.bs.CaptchaWebViewActivity;

/** Mode 0: the service says the captcha is done (action.CAPTCHA_DISMISS); close without a cancel. */
public final class DismissReceiver extends BroadcastReceiver {
    public final int mode;
    public final CaptchaWebViewActivity activity;

    public DismissReceiver(int mode, CaptchaWebViewActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mode == 0 && "com.quadarel.bs.action.CAPTCHA_DISMISS".equals(intent.getAction())) {
            // Set before finish so the activity's finishing path treats the close as completed
            // rather than cancelled.
            activity.completed = true;
            activity.finish();
        }
    }
}
