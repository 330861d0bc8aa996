package r0;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.recycler.ListViewHolder;

/**
 * The app's name for {@link RecyclerView.Adapter} over {@link a0_2} holders. The fields a and
 * observable stand for the adapter's change observable: a.b() and observable.notifyChanged() both
 * notify that the data set changed.
 */
public abstract class z_2 extends RecyclerView.Adapter<a0_2> {
    public final Changes a = new Changes(this);
    public final Changes observable = this.a;

    /** The RecyclerView this adapter is attached to, handed to ListViewHolders as they are bound. */
    private RecyclerView attachedTo;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attachedTo = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.attachedTo == recyclerView) {
            this.attachedTo = null;
        }
    }

    @Override
    public void onBindViewHolder(a0_2 holder, int position, List<Object> payloads) {
        if (holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).recyclerView = this.attachedTo;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(a0_2 holder) {
        if (holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).recyclerView = null;
        }
        super.onViewRecycled(holder);
    }

    /** The adapter's change observable as the app calls it. */
    public static final class Changes {
        private final RecyclerView.Adapter<?> adapter;

        Changes(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        /** notifyChanged() */
        public void b() {
            this.adapter.notifyDataSetChanged();
        }

        public void notifyChanged() {
            this.adapter.notifyDataSetChanged();
        }
    }
}
