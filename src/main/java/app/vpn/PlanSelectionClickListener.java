/*
 * Click handler for one plan card on the payment screen. It records this card's option id as the
 * selection and restyles every card listed in optionViews so only the chosen one is highlighted.
 * It then enables the continue button. While details is null a click changes nothing, leaving the
 * selection and the button as they were.
 */
package app.vpn;

import android.content.Context;
import android.view.View;

import com.quadarel.bs.PaymentActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;
import java.util.Map;

public final class PlanSelectionClickListener implements View.OnClickListener {
    public final W0.i details;
    public final kotlin.jvm.internal.Ref.ObjectRef selectedId;
    public final int optionId;
    public final Object optionViews;
    public final MaterialButton continueButton;
    public final View container;
    public final PaymentActivity activity;

    public PlanSelectionClickListener(W0.i details, kotlin.jvm.internal.Ref.ObjectRef selectedId, int optionId,
            Map optionViews, MaterialButton continueButton, View container, PaymentActivity activity) {
        this.details = details;
        this.selectedId = selectedId;
        this.optionId = optionId;
        this.optionViews = optionViews;
        this.continueButton = continueButton;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int flag = PaymentActivity.DEFAULT_FLAG;
        if (this.details != null) {
            int selected = this.optionId;
            Integer selectedValue = selected;
            // selectedId is a shared mutable holder, so any listener given the same ObjectRef sees
            // the last clicked id.
            this.selectedId.element = selectedValue;
            // highlight the chosen plan card and reset the others
            Iterator iterator = ((Map) this.optionViews).keySet().iterator();
            while (iterator.hasNext()) {
                // Only the map keys are used, and each must be the id of a MaterialCardView inside
                // container, otherwise the cast or the null lookup fails. Example: keys A and B
                // with optionId A give A stroke width 6 and elevation 8, and B stroke width 2 and
                // elevation 2.
                int intValue = ((Number) iterator.next()).intValue();
                MaterialCardView card = (MaterialCardView) this.container.findViewById(intValue);
                Context context = this.activity;
                if (intValue == selected) {
                    card.setStrokeColor(context.getColor(2131034169));
                    card.setStrokeWidth(6);
                    card.setCardElevation(8.0F);
                    continue;
                }
                card.setStrokeColor(context.getColor(2131034167));
                card.setStrokeWidth(2);
                card.setCardElevation(2.0F);
            }
            this.continueButton.setEnabled(true);
        }
    }
}
