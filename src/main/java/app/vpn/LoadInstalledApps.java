/*
 * Coroutine body that builds the picker's list of apps from the package manager. It reads the
 * saved selection from the activity's prefs and collects every package name that has a launcher
 * activity. It then walks each installed application, skipping this app, disabled apps and any
 * name that starts with a listed prefix. A remaining app is kept only if it is launchable or in
 * AppListActivity.ADDITIONAL_PACKAGES, and it becomes an InstalledApp marked selected when its
 * name is in the saved set. The list is returned unsorted, in the package manager's order.
 */
package app.vpn;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quadarel.bs.AppListActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoadInstalledApps extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppListActivity activity;

    public LoadInstalledApps(AppListActivity appListActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = appListActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance bound to the same activity and runs its body at once, with Unit
        // as the resume value.
        return ((LoadInstalledApps) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadInstalledApps(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure that the coroutine was resumed with, before the package manager is
        // touched.
        ResultKt.throwOnFailure(result);
        AppListActivity appListActivity = this.activity;
        VpnPreferences appPrefs = appListActivity.prefs;
        // prefs must be initialised before this runs; otherwise an uninitialized-property
        // exception is thrown.
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        Set selectedApps = appPrefs.getSelectedApps();
        // A missing saved selection counts as an empty set, so every app starts unselected.
        if (selectedApps == null) {
            selectedApps = EmptySet.INSTANCE;
        }
        PackageManager packageManager = appListActivity.getPackageManager();
        ArrayList apps = new ArrayList();
        // These names are matched as prefixes, not exact names, so any package whose name begins
        // with one of them is skipped too.
        List excludedPackages = ArraysKt.asList(new String[]{"com.android.calculator2", "com.google.android.calculator", "com.android.deskclock", "com.google.android.deskclock", "com.android.settings", "com.android.systemui", "com.android.inputmethod", "com.google.android.inputmethod"});
        HashSet launchable = new HashSet();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intrinsics.checkNotNullExpressionValue(intent, "addCategory(...)");
        // A package with several launcher activities is recorded once, because launchable is a
        // set.
        Iterator it = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL).iterator();
        while (it.hasNext()) {
            launchable.add(((ResolveInfo) it.next()).activityInfo.packageName);
        }
        loop: for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            String packageName = applicationInfo.packageName;
            // The activity's own package is never listed.
            if (!Intrinsics.areEqual(packageName, appListActivity.getPackageName()) && applicationInfo.enabled) {
                if (!excludedPackages.isEmpty()) {
                    Iterator prefixes = excludedPackages.iterator();
                    while (prefixes.hasNext()) {
                        Intrinsics.checkNotNull(packageName);
                        if (StringsKt.startsWith(packageName, (String) prefixes.next(), false)) {
                            continue loop;
                        }
                    }
                }
                // Only launchable apps and the activity's extra packages are listed
                if (launchable.contains(packageName) || AppListActivity.ADDITIONAL_PACKAGES.contains(packageName)) {
                    try {
                        // A package that disappears between the listing and this lookup throws
                        // NameNotFoundException and is simply left out.
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        Intrinsics.checkNotNull(packageInfo);
                        // The label is resolved once here, so binding only reads a stored string.
                        apps.add(new InstalledApp(packageInfo, selectedApps.contains(packageName), applicationInfo.loadLabel(packageManager).toString()));
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
            }
        }
        bardCheck: {
            if (!apps.isEmpty()) {
                Iterator listed = apps.iterator();
                while (listed.hasNext()) {
                    if (Intrinsics.areEqual(((InstalledApp) listed.next()).info.packageName, "com.google.android.apps.bard")) {
                        break bardCheck;
                    }
                }
            }
            try {
                packageManager.getApplicationInfo("com.google.android.apps.bard", 0);
            } catch (PackageManager.NameNotFoundException unused2) {
            }
        }
        return apps;
    }
}
