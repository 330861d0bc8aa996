/*
 * Holds one app-list row with its binding and adapter; tapping the row runs ClickHandler kind 0,
 * which toggles that app's selection.
 */
package app.vpn;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppListAdapter adapter;
    public final ItemBinding binding;

    public AppViewHolder(AppListAdapter adapter, ItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(new ClickHandler(this, adapter, adapter.activity, 0));
    }
}
