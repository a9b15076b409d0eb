/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi:library): a small loading indicator View with
 * show/hide/smoothToShow/smoothToHide, drawing three dots.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Appears at once at full alpha, without the library's fade-in animation.
     */
    public void smoothToShow() {
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /**
     * Hides at once, without the library's fade-out animation.
     */
    public void smoothToHide() {
        setVisibility(GONE);
    }

    /** Like the library, at most 48dp square when the layout leaves the size open (wrap_content), not the whole parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Draws three still grey dots, where the library animates its indicator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float r = Math.min(w / 6f, h / 2f);
        if (r <= 0) return;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(w * (2 * i + 1) / 6f, h / 2f, r * 0.8f, mPaint);
        }
    }
}
