/*
 * Deferred action that, when invoked, applies the stored value to the owning SettingsFragment
 * through applySelection and returns Unit.
 */
package app.vpn;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemSelectionAction implements Function0 {
    public final int index;
    public final ArrayList items;
    public final SettingsFragment owner;
    public final String value;

    public ItemSelectionAction(
            SettingsFragment owner,
            String value,
            ArrayList items,
            int index) {
        this.owner = owner;
        this.value = value;
        this.items = items;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // items.get throws when index is out of range, and it does so before the selection is
        // applied.
        String item = (String) items.get(index);
        SettingsFragment.applySelection(owner, value);
        return Unit.INSTANCE;
    }
}
