package app.vpn;

import android.widget.LinearLayout;

import app.binding.ItemBinding;
import app.recycler.ListViewHolder;

public final class AppViewHolder extends ListViewHolder {
    public final AppListAdapter adapter;
    public final ItemBinding binding;

    public AppViewHolder(AppListAdapter appListAdapter, ItemBinding itemBinding) {
        super((LinearLayout) itemBinding.root);
        this.adapter = appListAdapter;
        this.binding = itemBinding;
        ((LinearLayout) itemBinding.root).setOnClickListener(new ClickHandler(this, appListAdapter, appListAdapter.activity, 0));
    }
}
