/*
 * Holds typed references to the views of the server_selection_layout tree that other code writes
 * to, plus its CoordinatorLayout root. inflate builds the tree and hands it to bind, which looks
 * up each required id in a fixed order and creates the binding only when every one is found.
 * Several ids, such as server_content, serverTitle, menu_button and vpn_card, are checked for
 * presence but not kept. A missing view ends the lookup at that id and throws a
 * NullPointerException naming its resource.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadarel.bs.R;

/**
 * Binding for layout server_selection_layout (ServerSelectionFragment; MainStateCallback writes the
 * state badge headerText and the info views).
 */
public final class ServerSelectionLayoutBinding implements ViewBinding {
    /**
     * Not public; getRoot exposes it, typed as CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final TextView headerText;
    public final FrameLayout contentFrame;
    public final TextView infoText;
    public final CardView infoCard;
    public final LinearLayout infoRow;
    public final TextView infoRowText;

    public ServerSelectionLayoutBinding(CoordinatorLayout rootView, TextView headerText, FrameLayout contentFrame, TextView infoText,
            CardView infoCard, LinearLayout infoRow, TextView infoRowText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.contentFrame = contentFrame;
        this.infoText = infoText;
        this.infoCard = infoCard;
        this.infoRow = infoRow;
        this.infoRowText = infoRowText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false and added afterwards, so parent may be null
     * only when attachToParent is false; the binding's root is the inflated layout either way.
     */
    public static ServerSelectionLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.server_selection_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's CoordinatorLayout root, or the cast below throws
     * ClassCastException; findChildViewById searches below rootView, not rootView itself.
     */
    public static ServerSelectionLayoutBinding bind(View rootView) {
        int id;
        // id always holds the id being checked, so a break leaves it naming the first missing
        // view; if info_card is absent, the lookup stops there and info_row is never searched.
        missingId: {
            id = R.id.server_content;
            if (ViewBindings.<LinearLayout>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;
            id = R.id.serverTitle;
            if (ViewBindings.<TextView>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.header_divider;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.serverSubtitle;
            if (ViewBindings.<TextView>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.extendServiceButton;
            if (ViewBindings.<MaterialButton>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.expandIcon;
            if (ViewBindings.<AppCompatImageView>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) break missingId;
            id = R.id.menu_button;
            if (ViewBindings.<ImageButton>findChildViewById(rootView, id) == null) break missingId;
            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) break missingId;
            id = R.id.info_card;
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) break missingId;
            id = R.id.info_row;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) break missingId;
            id = R.id.info_row_text;
            TextView infoRowText = ViewBindings.findChildViewById(rootView, id);
            if (infoRowText == null) break missingId;
            id = R.id.vpn_card;
            if (ViewBindings.<CardView>findChildViewById(rootView, id) == null) break missingId;
            return new ServerSelectionLayoutBinding((CoordinatorLayout) rootView, headerText, contentFrame, infoText, infoCard,
                    infoRow, infoRowText);
        }
        // The message carries the full resource name, in the form package:id/info_card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
