package views;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.lang.reflect.Field;

/**
 * The listener a {@link Chip} was given with setOnCheckedChangeListener. Chip keeps it in a
 * private field and forwards checked changes to it from its own CompoundButton listener (the
 * default branch of CheckedChangeListener); this reads that field.
 */
public final class ChipListener {
    private ChipListener() {
    }

    public static CompoundButton.OnCheckedChangeListener of(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
