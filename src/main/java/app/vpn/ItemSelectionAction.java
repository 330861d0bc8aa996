package app.vpn;

import kotlin.Unit;

public final class ItemSelectionAction implements I4.a_2 {
    public final int index;
    public final java.util.ArrayList items;
    public final app.vpn.SettingsFragment owner;
    public final java.lang.String value;

    public ItemSelectionAction(
            app.vpn.SettingsFragment owner,
             String value,
             java.util.ArrayList items,
             int index) {
        this.owner = owner;
        this.value = value;
        this.items = items;
        this.index = index;
    }

    @Override
    public java.lang.Object invoke() {
        // get throws for an index out of range, even though the item is unused. The applied value
        // is the one passed in.
        java.lang.String item = (java.lang.String) items.get(index);
        app.vpn.SettingsFragment.applySelection(owner, value);
        return Unit.INSTANCE;
    }
}
