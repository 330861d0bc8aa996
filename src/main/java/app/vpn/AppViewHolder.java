package app.vpn;

import app.binding.ItemBinding;
import app.recycler.ListViewHolder;

public final class AppViewHolder extends ListViewHolder {
    public final AppListAdapter adapter;
    public final ItemBinding binding;

    public AppViewHolder(AppListAdapter adapter, ItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(new ClickHandler(this, adapter, adapter.activity, 0));
    }
}
