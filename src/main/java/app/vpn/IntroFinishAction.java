/*
 * Final step of the intro screen: actions 0 and 1 both call openMainActivity. Any other action
 * opens MainActivity in a new task with LoginActivity on top, then closes the intro.
 */
package app.vpn;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.quadarel.bs.IntroActivity;
import com.quadarel.bs.LoginActivity;
import com.quadarel.bs.MainActivity;

public final class IntroFinishAction implements Function0<Unit> {
    public final IntroActivity activity;
    public final int action;

    public IntroFinishAction(IntroActivity introActivity, int action) {
        this.action = action;
        this.activity = introActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        IntroActivity introActivity = this.activity;
        switch (this.action) {
            case 0:
                introActivity.openMainActivity();
                return Unit.INSTANCE;
            case 1:
                introActivity.openMainActivity();
                return Unit.INSTANCE;
            default:
                Intent intent = new Intent(introActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivities puts the last intent on top, so LoginActivity shows first and
                // MainActivity sits beneath it on the back stack.
                introActivity.startActivities(new Intent[]{intent, new Intent(introActivity, LoginActivity.class)});
                // Finishing removes the intro from the back stack.
                introActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
