package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.SupabaseStandIn;
import java.io.PrintStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app under Robolectric (its host here) as Android would start it,
 * with the backend stand-in from stubs/ running, and prints what each screen shows.
 * Not part of the test suite (its name doesn't end in Test); run with -Dtest=AppStart.
 * -Dstart.uri=URI starts a VIEW intent (e.g. a referral deep link) instead of the launcher activity;
 * -Dstart.follow=N also shows the next N activities the app starts. The screens are written to target/app-start.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static PrintStream out;

    @Test
    public void start() throws Exception {
        out = new PrintStream("target/app-start.txt", "UTF-8");
        SupabaseStandIn server = SupabaseStandIn.start(0);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DomainConfigPrefs", 0).edit()
                .putString("flagsmith_supabase_domains", testing.BackendKt.backendDomains(server.url())).commit();
        String uri = System.getProperty("start.uri", "");
        Intent intent;
        if (uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        }
        int follow = Integer.getInteger("start.follow", 0);
        try {
            for (int i = 0; i <= follow && intent != null; i++) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    out.println("No activity answers " + intent);
                    return;
                }
                Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Activity activity = controller.get();
                out.println("=== " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " ===");
                printTexts(activity.getWindow().getDecorView(), "");
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null) out.println("--> starts " + intent);
            }
        } finally {
            out.close();
            server.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.println(indent + "[" + view.getClass().getSimpleName() + "] " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent + "  ");
        }
    }
}
