package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * ServerSelectionFragment's binding under the names MainStateCallback reads. The fragment's
 * binding is an {@link app.ui.MainLayoutBinding}, which extends this class:
 * reconnectText = headerText, quickConnectText = infoText, detailsLayout = infoRow,
 * reconnectTextBackground = infoCard, textView = infoRowText.
 */
public class MainLayoutBinding {
    public final TextView reconnectText;
    public final TextView quickConnectText;
    public final LinearLayout detailsLayout;
    public final CardView reconnectTextBackground;
    public final TextView textView;

    public MainLayoutBinding(TextView reconnectText, TextView quickConnectText, LinearLayout detailsLayout,
            CardView reconnectTextBackground, TextView textView) {
        this.reconnectText = reconnectText;
        this.quickConnectText = quickConnectText;
        this.detailsLayout = detailsLayout;
        this.reconnectTextBackground = reconnectTextBackground;
        this.textView = textView;
    }
}
