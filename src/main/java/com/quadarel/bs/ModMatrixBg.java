/*
 * A full-size View that draws falling columns of glyphs on a near-black backdrop. onSizeChanged
 * sizes the glyphs and columns from the width, and spawnStream seeds each column's speed, length
 * and start point. run posts itself on every animation frame to invalidate the view. onDraw then
 * advances each column by the elapsed time, recycles columns that fell off the bottom, and
 * cross-fades each cell between two neighbouring glyphs. The attach, detach and visibility
 * callbacks start and stop that frame loop.
 */
package com.quadarel.bs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ModMatrixBg extends View implements Runnable {

    private static final String GLYPHS = "01ｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿﾀﾁﾂﾃﾄﾅﾆﾇﾈﾉﾊﾋﾌﾍﾎﾏﾐﾑﾒﾓﾔﾕﾖﾗﾘﾙﾚﾛﾜﾝABCDEF<>{}[]#$%&*+/=";

    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backdrop = new Paint();

    private int cellCount;
    private float cellWidth;
    private float glyphSize;

    private float[] trailHead;
    private float[] trailVelocity;
    private int[] trailLength;
    private int[] rngSeed;
    private float[] blinkOffset;
    private float[] blinkVelocity;

    private boolean primed;

    private long lastTick;
    private long spawnedAt;

    public ModMatrixBg(Context ctx) { super(ctx); init(); }
    public ModMatrixBg(Context ctx, AttributeSet a) { super(ctx, a); init(); }
    public ModMatrixBg(Context ctx, AttributeSet a, int d) { super(ctx, a, d); init(); }

    private void init() {
        // Without this, onDraw would not be called for a plain View.
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
        backdrop.setColor(0xFF050608);

        glyphPaint.setTypeface(android.graphics.Typeface.MONOSPACE);
        glyphPaint.setTextAlign(Paint.Align.CENTER);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        spawnedAt = SystemClock.uptimeMillis();

    }

    @Override protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (w <= 0 || h <= 0) return;
        // Glyph size follows the width with an 11px floor. For w=1080: glyphSize≈38.57,
        // cellWidth≈44.36, and cellCount=max(8, 24+1)=25.
        glyphSize = Math.max(11f, w / 28f);
        glyphPaint.setTextSize(glyphSize);
        cellWidth = glyphSize * 1.15f;
        cellCount = Math.max(8, (int) (w / cellWidth) + 1);

        // New arrays start with rngSeed all zero, so each resize reseeds every column from the
        // same per-column start values.
        trailHead = new float[cellCount];
        trailVelocity = new float[cellCount];
        trailLength = new int[cellCount];
        rngSeed = new int[cellCount];
        blinkOffset = new float[cellCount];
        blinkVelocity = new float[cellCount];

        for (int c = 0; c < cellCount; c++) {
            spawnStream(c, true);
        }
        primed = true;
        lastTick = SystemClock.uptimeMillis();
    }

    private void spawnStream(int col, boolean firstSpawn) {
        // A zero seed starts from col*131+0x11, otherwise it takes one linear-congruential step.
        // The int multiply may overflow, and the mask keeps the seed non-negative so the modulo
        // terms below stay in range. Column 0's first seed is 17, giving length 11, speed about
        // 0.224 px/ms, blink speed about 0.01004 and blink offset 1.7.
        rngSeed[col] = (rngSeed[col] == 0 ? col * 131 + 0x11 : rngSeed[col] * 1103515245 + 12345) & 0x7fffffff;
        trailLength[col] = 10 + (rngSeed[col] % 16);
        trailVelocity[col] = 0.20f + (rngSeed[col] % 140) * 0.0014f;
        blinkVelocity[col] = 0.008f + (rngSeed[col] % 90) * 0.00012f;
        blinkOffset[col] = (rngSeed[col] % 1000) / 10f;
        if (firstSpawn) {
            // First spawns start up to 1.2 screen heights above the top, which staggers the
            // columns. Respawns start just above the top, with the whole trail hidden.
            trailHead[col] = -((rngSeed[col] % 1000) / 1000f) * getHeight() * 1.2f;
        } else {
            trailHead[col] = -trailLength[col] * glyphSize - (rngSeed[col] % 180);
        }
    }

    private char glyphAt(int col, int row, float time) {
        int n = GLYPHS.length();
        int idx = (int) ((rngSeed[col] * 0.13f) + row * 3.7f + time + blinkOffset[col]) % n;
        if (idx < 0) idx += n;
        return GLYPHS.charAt(idx);
    }

    private char glyphNext(int col, int row, float time) {
        int n = GLYPHS.length();
        // Same index as glyphAt plus one, so each cell fades toward the next glyph in GLYPHS.
        int idx = ((int) ((rngSeed[col] * 0.13f) + row * 3.7f + time + blinkOffset[col]) + 1) % n;
        if (idx < 0) idx += n;
        return GLYPHS.charAt(idx);
    }

    @Override public void run() {
        // The loop ends when the view is detached or hidden and is restarted by onAttachedToWindow
        // or onVisibilityChanged.
        if (getWindowToken() == null) return;
        if (getVisibility() != VISIBLE) return;
        invalidate();
        postOnAnimation(this);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int W = getWidth(), H = getHeight();
        canvas.drawRect(0, 0, W, H, backdrop);
        // Until onSizeChanged has given a non-zero size, the arrays are null and only the backdrop
        // is drawn.
        if (!primed) return;

        long now = SystemClock.uptimeMillis();
        // dt is capped at 32 ms, so a long gap between frames moves the streams at most one capped
        // step.
        float dt = Math.min(32f, (now - lastTick));
        lastTick = now;

        
        float time = (now - spawnedAt) * 0.012f;
        float lineStep = glyphSize * 0.85f;

        for (int col = 0; col < cellCount; col++) {
            // Fall
            trailHead[col] += trailVelocity[col] * dt;
            // Blink drift
            blinkOffset[col] += blinkVelocity[col] * dt;

            float head = trailHead[col];
            // The whole trail lies below the bottom edge, since the last row sits length*glyphSize
            // above head, so the column respawns above the top.
            if (head - trailLength[col] * glyphSize > H + glyphSize) {
                spawnStream(col, false);
                head = trailHead[col];
            }
            int tail = trailLength[col];

            float x = col * cellWidth + cellWidth * 0.5f;

            for (int row = 0; row < tail; row++) {
                // Rows stack upward from the head, with row 0 the lowest and brightest.
                float y = head - row * glyphSize; // drawText baseline = y+size*0.85
                if (y < -glyphSize || y > H + glyphSize) continue;
                float bt = row * 0.37f + (blinkOffset[col] + time);
               
                // t is the fractional part of bt, eased with smoothstep. At t=0.5 a head cell with
                // alpha 88 draws both glyphs at alpha 44.
                float t = bt - (float) Math.floor(bt);
                t = t * t * (3f - 2f * t);

                int r, g, b;
                float alphaFade;

                if (row == 0) {
                    // head
                    r = 120; g = 124; b = 128;
                    alphaFade = 88;
                } else if (row == 1) {
                    // the row just below head
                    r = 95; g = 98; b = 102;
                    alphaFade = 55;
                } else {
                    // tail
                    float p = 1f - (float) row / (float) tail;
                    // Tail alpha falls off quadratically toward the end. With tail=11 and row 2,
                    // p≈0.818 and alpha=8+32·0.669≈29.
                    alphaFade = (int) (8f + 32f * p * p);
                    r = 70; g = 72; b = 76;
                }

                char a = glyphAt(col, row, bt);
                char b2 = glyphNext(col, row, bt);

                int aA = (int) (alphaFade * (1f - t));
                int bA = (int) (alphaFade * t);

                // Alphas of 4 or below are skipped, which saves a drawText on nearly invisible
                // glyphs.
                if (aA > 4) {
                    glyphPaint.setColor(Color.argb(aA, r, g, b));
                    canvas.drawText(String.valueOf(a), x, y + lineStep, glyphPaint);
                }
                if (bA > 4) {
                    glyphPaint.setColor(Color.argb(bA, r, g, b));
                    // Slight Y offset on the incoming glyph.
                    canvas.drawText(String.valueOf(b2), x, y + lineStep + (1f - t) * 0.8f, glyphPaint);
                }
            }
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lastTick = SystemClock.uptimeMillis();
        spawnedAt = lastTick;
        // Removing the callback first leaves a single pending frame callback, so a repeat attach
        // does not start a second loop.
        removeCallbacks(this);
        postOnAnimation(this);
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override protected void onVisibilityChanged(View changed, int visibility) {
        super.onVisibilityChanged(changed, visibility);
        if (visibility == VISIBLE) {
            // Resetting lastTick means the first visible frame measures dt from now and not from
            // when the view was hidden.
            lastTick = SystemClock.uptimeMillis();
            removeCallbacks(this);
            postOnAnimation(this);
        } else {
            removeCallbacks(this);
        }
    }
}
