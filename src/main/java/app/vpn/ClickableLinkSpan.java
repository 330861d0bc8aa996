/*
 * Clickable text span whose behaviour is chosen by mode: mode 0 opens a fixed web page and draws
 * underlined text, while any other mode opens the fragment's feedback chat and draws text without
 * an underline. Both modes paint the span in the color given at construction.
 */
package app.vpn;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadarel.bs.R;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableLinkSpan extends ClickableSpan {
    /**
     * Read by both onClick and updateDrawState; 0 is the web-link case and every other value is
     * the feedback case.
     */
    public final int mode;
    public final SettingsFragment fragment;
    public final int color;

    public ClickableLinkSpan(SettingsFragment settingsFragment, int color, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
        this.color = color;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Fragment host = this.fragment;
                Intrinsics.checkNotNullParameter(view, "widget");
                try {
                    // If no app handles the VIEW intent, startActivity throws; the catch turns
                    // that into a short toast using the host's context instead of a crash.
                    host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example")));
                } catch (Exception unused) {
                    Toast.makeText(host.requireContext(), R.string.cannot_open_link, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "widget");
                this.fragment.openFeedbackChat();
                return;
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                // Setting the color here replaces the default link color that ClickableSpan would
                // otherwise apply.
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
