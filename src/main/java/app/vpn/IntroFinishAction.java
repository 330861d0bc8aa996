package app.vpn;

import android.content.Intent;

import kotlin.Unit;
import app.functional.NoArgFunction;

import com.quadarel.bs.IntroActivity;
import com.quadarel.bs.LoginActivity;
import com.quadarel.bs.MainActivity;

/**
 * Finishing action for the intro screen. Actions 0 and 1 both just open the main screen.
 */
public final class IntroFinishAction implements NoArgFunction {
    public final IntroActivity activity;
    public final int action;

    public IntroFinishAction(IntroActivity introActivity, int i3) {
        this.action = i3;
        this.activity = introActivity;
    }

    @Override // app.functional.NoArgFunction
    public final Object invoke() {
        int i3 = this.action;
        Unit unit = Unit.INSTANCE;
        IntroActivity introActivity = this.activity;
        switch (i3) {
            case 0:
                int i4 = IntroActivity.DEFAULT_FLAG;
                introActivity.openMainActivity();
                return unit;
            case 1:
                int i5 = IntroActivity.DEFAULT_FLAG;
                introActivity.openMainActivity();
                return unit;
            default:
                int i6 = IntroActivity.DEFAULT_FLAG;
                // Any other action starts MainActivity in a new task with LoginActivity on top of
                // it. Leaving login therefore returns to the main screen. The intro then finishes.
                Intent intent = new Intent(introActivity, (Class<?>) MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                introActivity.startActivities(new Intent[]{intent, new Intent(introActivity, (Class<?>) LoginActivity.class)});
                introActivity.finish();
                return unit;
        }
    }
}
