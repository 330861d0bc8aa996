/*
 * Backs the app-picker list with two lists: the full list of installed apps, and a filtered list
 * that the RecyclerView actually shows. filter rebuilds the filtered list from packages using the
 * trimmed query. applyMode sorts both lists with the same comparator, so a later filter keeps the
 * chosen order, and each sort or filter calls notifyDataSetChanged. Binding reads rows from
 * filteredPackages, loads icons through the activity's PackageManager, and shows a warning line
 * that depends on one package's presence and selection and on the current query.
 */
package app.vpn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quadarel.bs.AppListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import applist.AppRowBinding;
import com.quadarel.bs.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter for app list RecyclerView.
 */
public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the PackageManager, string resources and findApp lookups used while binding; the
     * adapter field on it is read back for the current query.
     */
    public final AppListActivity activity;
    /**
     * The full, unfiltered list that filter scans. applyMode sorts this same list object in place,
     * so it must be mutable, and the sort also reorders the list the caller passed in.
     */
    public final List<InstalledApp> packages;
    /**
     * The rows currently displayed: positions given to onBindViewHolder index into this list, and
     * getItemCount reports its size.
     */
    public ArrayList filteredPackages;
    /**
     * Trimmed search text from the last filter call, empty until then; onBindViewHolder reads it
     * to decide one of the warnings.
     */
    public String query;

    public AppListAdapter(AppListActivity appListActivity, List packages) {
        Intrinsics.checkNotNullParameter(packages, "packages");
        this.activity = appListActivity;
        this.packages = packages;
        // Starts as a copy of all packages, so every app shows before any search, and replacing
        // this list never touches packages.
        this.filteredPackages = CollectionsKt.toCollection(this.packages, new ArrayList<InstalledApp>(packages.size()));
        this.query = "";
    }

    @Override
    public final int getItemCount() {
        return this.filteredPackages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) recyclerViewHolder;
        // position indexes the filtered list, not packages.
        InstalledApp installedApp = (InstalledApp) this.filteredPackages.get(position);
        Intrinsics.checkNotNullParameter(installedApp, "pkg");
        AppListActivity appListActivity = appViewHolder.adapter.activity;
        PackageManager packageManager = appListActivity.getPackageManager();
        PackageInfo packageInfo = installedApp.info;
        PackageItemInfo applicationInfo = packageInfo.applicationInfo;
        AppRowBinding appRowBinding = (AppRowBinding) appViewHolder.binding;
        // A package with no applicationInfo gets an empty icon instead of failing.
        appRowBinding.icon.setImageDrawable(applicationInfo != null ? applicationInfo.loadIcon(packageManager) : null);
        appRowBinding.label.setText(installedApp.label);
        appRowBinding.checkBox.setChecked(installedApp.selected);
        TextView warningView = appRowBinding.warning;
        // The warnings apply only when this package is in the activity's list; if findApp returns
        // null, no row gets a warning.
        InstalledApp app = appListActivity.findApp("com.google.android.googlequicksearchbox");
        String warning = null;
        if (app != null) {
            String packageName = packageInfo.packageName;
            int hashCode = packageName.hashCode();
            // The hash narrows the choice before equals confirms the exact package name, so a hash
            // collision cannot attach the wrong warning.
            if (hashCode != -1958346218) {
                // This row is warned only while the package looked up above is unselected;
                // selecting it removes the hint the next time this row is bound.
                if (hashCode == 40391494 && packageName.equals("com.google.android.apps.bard") && !app.selected) {
                    warning = appListActivity.getString(R.string.warning_gemini_needs_google);
                }
            } else if (packageName.equals("com.google.android.googlequicksearchbox")) {
                // The query is read from the activity's adapter; if that adapter is not set yet,
                // no warning is shown.
                AppListAdapter adapter = appListActivity.adapter;
                if (adapter != null) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String lowerCase = adapter.query.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    // Same test as in filter: at least three characters, and either a prefix of
                    // the keyword ("gem") or containing it ("my gemini"); a two-letter query such
                    // as "ge" never triggers it.
                    if (lowerCase.length() >= 3 && (StringsKt.startsWith("gemini", lowerCase, false) || StringsKt.contains(lowerCase, "gemini", false))) {
                        warning = appListActivity.getString(R.string.warning_google_for_gemini);
                    }
                }
            }
        }
        // Rows are recycled, so the view is hidden explicitly when there is no warning; otherwise
        // a reused row could keep an earlier warning.
        if (warning != null) {
            warningView.setText(warning);
            warningView.setVisibility(View.VISIBLE);
            return;
        }
        warningView.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        // missingId is advanced before each lookup, so the exception names the first child view
        // that the layout lacks.
        int missingId = R.id.app_checkbox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, R.id.app_checkbox);
        if (checkBox != null) {
            missingId = R.id.app_label;
            TextView label = ViewBindings.findChildViewById(view, R.id.app_label);
            if (label != null) {
                missingId = R.id.app_icon;
                ImageView icon = ViewBindings.findChildViewById(view, R.id.app_icon);
                if (icon != null) {
                    missingId = R.id.app_warning;
                    TextView warning = ViewBindings.findChildViewById(view, R.id.app_warning);
                    if (warning != null) {
                        return new AppViewHolder(this, new AppRowBinding((LinearLayout) view, checkBox, label, icon, warning, 2));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /** The rows shown (the search result). */
    public final List<InstalledApp> getVisiblePackages() {
        // Returns the live list, not a copy. Sorting by applyMode shows through it, but filter
        // swaps in a new list, so a held reference misses later searches.
        return this.filteredPackages;
    }

    /**
     * Shows the apps whose label or package name contains the query (ignoring case), in the
     * current order; an empty query shows them all.
     */
    public final void filter(String query) {
        // Stored trimmed, so surrounding spaces neither hide matches nor count toward the
        // three-character keyword test.
        this.query = query.trim();
        // Labels and the needle use the default locale, while package names use Locale.ROOT. An
        // empty needle is contained in every label, so an empty query shows all apps.
        String needle = this.query.toLowerCase(Locale.getDefault());
        // Gemini is reached through the Google app, so a search for it also lists the Google app,
        // whose row then carries the hint (onBindViewHolder).
        boolean gemini = needle.length() >= 3 && ("gemini".startsWith(needle) || needle.contains("gemini"));
        // A new list is built and swapped in rather than edited in place; it follows the order of
        // packages, so an earlier applyMode sort is kept.
        ArrayList shown = new ArrayList();
        for (InstalledApp app : this.packages) {
            String packageName = app.info.packageName;
            if (app.label.toLowerCase(Locale.getDefault()).contains(needle) || packageName.toLowerCase(Locale.ROOT).contains(needle)
                    || (gemini && packageName.equals("com.google.android.googlequicksearchbox"))) {
                shown.add(app);
            }
        }
        this.filteredPackages = shown;
        notifyDataSetChanged();
    }

    /**
     * Each SortMode ordinal from 0 to 2 maps to the EntryComparator with the same number, and any
     * other ordinal throws NoWhenBranchMatchedException. Both lists are sorted, so the visible
     * rows and later filter results share one order.
     */
    public final void applyMode(SortMode mode) {
        EntryComparator comparator;
        Intrinsics.checkNotNullParameter(mode, "mode");
        switch (mode.ordinal()) {
            case 0:
                comparator = new EntryComparator(0);
                break;
            case 1:
                comparator = new EntryComparator(1);
                break;
            case 2:
                comparator = new EntryComparator(2);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        CollectionsKt.sortWith(this.packages, comparator);
        CollectionsKt.sortWith(this.filteredPackages, comparator);
        notifyDataSetChanged();
    }
}
