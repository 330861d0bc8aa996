package B6;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's name for {@link MaterialAlertDialogBuilder}. q holds the parameters the callers write
 * directly (see {@link h.b_2}); create() passes them to the builder's setters first. f is
 * setPositiveButton, e setNegativeButton, a() create() and g() show().
 */
public class D_2 extends MaterialAlertDialogBuilder {
    public final h.b_2 q;

    public D_2(Context context) {
        super(context);
        this.q = new h.b_2(getContext());
    }

    public D_2(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        this.q = new h.b_2(getContext());
    }

    /** setPositiveButton(textId, listener) */
    public final D_2 f(int textId, DialogInterface.OnClickListener listener) {
        this.q.g = this.q.a.getText(textId);
        this.q.h = listener;
        return this;
    }

    /** setNegativeButton(textId, listener) */
    public final D_2 e(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** create() */
    public final AlertDialog a() {
        return create();
    }

    /** show() */
    public final AlertDialog g() {
        return show();
    }

    @Override
    public AlertDialog create() {
        h.b_2 params = this.q;
        if (params.d != null) {
            setTitle(params.d);
        }
        if (params.f != null) {
            setMessage(params.f);
        }
        if (params.g != null) {
            setPositiveButton(params.g, params.h);
        }
        if (params.r != null) {
            setView(params.r);
        }
        setCancelable(params.m);
        if (params.n != null) {
            setOnCancelListener(params.n);
        }
        return super.create();
    }
}
