package r0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's name for {@link RecyclerView.ViewHolder}, the holder type of the {@link z_2} adapters.
 */
public abstract class a0_2 extends RecyclerView.ViewHolder {
    public a0_2(View itemView) {
        super(itemView);
    }
}
