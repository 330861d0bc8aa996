package com.quadarel.bs;

import androidx.core.content.ContextCompat;

import app.vpn.CloseClickListener;
import app.vpn.DismissReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog-styled Activity hosting a captcha page in a WebView.
 */
public class CaptchaWebViewActivity extends Activity {

    public WebView webView;
    public DismissReceiver dismissReceiver;
    /** Set when the user closes the captcha without completing it. */
    public static volatile boolean sessionEnded = false;
    /** When set, finishing the activity is not reported as a cancellation. */
    public boolean completed = false;
    public String currentUrl;

    /**
     * Rounds to the nearest pixel. For example, 16 dp at density 2.75 gives 44 px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the captcha URL carried by the intent. Finishes if there is
     * none, and skips the URL that is already shown. Cache and history
     * are cleared before a new URL is loaded.
     */
    public final void handleIntent(Intent intent) {
        String url = intent != null ? intent.getStringExtra("com.quadarel.bs.extra.CAPTCHA_URL") : null;
        if (url == null || url.isEmpty()) {
            // A null or empty URL closes the dialog. This also applies when it arrives through
            // onNewIntent. completed stays false, so onDestroy sends the cancellation broadcast.
            finish();
            return;
        }
        // If the same URL is delivered again, the page is not reloaded, so whatever the user has
        // entered stays.
        if (url.equals(currentUrl)) return;
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
        // This is recorded only after the load has started. A later intent with this URL is then
        // ignored.
        currentUrl = url;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new captcha session starts as not closed by the user.
        sessionEnded = false;

        webView = new WebView(this);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Together with clearCache in handleIntent, each captcha page is fetched fresh.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a WebViewClient set, link navigation stays inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The URL is loaded by handleIntent() at the end of onCreate.

        // Card-styled container; the WebView's weight=1 fills whatever
        // is left below the title bar.
        com.google.android.material.card.MaterialCardView card =
                new com.google.android.material.card.MaterialCardView(this, null);
        card.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        card.setRadius(dpToPx(16));
        card.setCardElevation(dpToPx(6));
        card.setCardBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.card_theme_accent));
        titleBar.setPadding(dpToPx(16), dpToPx(12), dpToPx(8), dpToPx(12));
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout titleCol = new LinearLayout(this);
        titleCol.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the title column all the width that is left. The close
        // button keeps its natural width.
        titleCol.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f));

        TextView title = new TextView(this);
        title.setText(getString(R.string.captcha_title));
        title.setTextColor(Color.WHITE);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        TextView subtitle = new TextView(this);
        subtitle.setText(getString(R.string.captcha_subtitle));
        subtitle.setTextColor(Color.WHITE);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitle.setAlpha(0.9f);

        titleCol.addView(title);
        titleCol.addView(subtitle);

        TextView closeBtn = new TextView(this);
        closeBtn.setText("✕");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeBtn.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
        closeBtn.setOnClickListener(new CloseClickListener(0, this));

        titleBar.addView(titleCol);
        titleBar.addView(closeBtn);

        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f));

        content.addView(titleBar);
        content.addView(webView);

        card.addView(content);
        setContentView(card);

        // Size the window to 94% x 85% of the screen.
        Window w = getWindow();
        if (w != null) {
            android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
            // For example, a 1080x2400 screen gives a 1015x2040 window.
            int width = Math.round(dm.widthPixels * 0.94f);
            int height = Math.round(dm.heightPixels * 0.85f);
            w.setLayout(width, height);
        }
        // Don't finish on taps outside the card.
        setFinishOnTouchOutside(false);

        dismissReceiver = new DismissReceiver(0, this);
        IntentFilter dismissFilter = new IntentFilter("com.quadarel.bs.action.CAPTCHA_DISMISS");
        // The flag overload exists from API 33 on. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering the dismiss action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dismissReceiver, dismissFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dismissReceiver, dismissFilter);
        }

        // This must come last: the WebView and the receiver already exist here. If handleIntent
        // finishes the activity, onDestroy can still unregister and destroy them.
        handleIntent(getIntent());
    }

    @Override public final void onDestroy() {
        // Closed without completion: tell the app the captcha was cancelled.
        if (isFinishing() && !completed) {
            Intent cancel = new Intent("com.quadarel.bs.CAPTCHA_CANCELLED");
            // Keep the broadcast inside this app.
            cancel.setPackage(getPackageName());
            sendBroadcast(cancel);
        }
        if (dismissReceiver != null) {
            try { unregisterReceiver(dismissReceiver); }
            catch (IllegalArgumentException ignored) { /* receiver was not registered */ }
            dismissReceiver = null;
        }
        if (webView != null) {
            // Unload the page before destroying the WebView.
            webView.loadUrl("about:blank");
            webView.destroy();
            // Cleared so a repeated call skips the destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }

    // Keep getIntent() in sync with the latest intent, then load its URL.
    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override public final void onPause() {
        super.onPause();
        // Finishing without a completion means the user closed the captcha.
        if (isFinishing() && !completed) sessionEnded = true;
    }
}
