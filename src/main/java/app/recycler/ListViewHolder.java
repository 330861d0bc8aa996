package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's other name for {@link r0.a0_2} (RecyclerView.ViewHolder). recyclerView is the
 * RecyclerView that bound this holder, or null while it is not bound (set by {@link r0.z_2}).
 */
public abstract class ListViewHolder extends r0.a0_2 {
    public RecyclerView recyclerView;

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
