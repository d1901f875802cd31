package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Small replacement for the page indicator library (not served): a dot a page, the current one white. */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count, selection;
    private float radius;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(6);
    }

    public void setViewPager(ViewPager pager) {
        count = pager.getAdapter().getCount();
        selection = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setRadius(int dp) {
        radius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(getWidth() / 2f + 4 * radius * (i - (count - 1) / 2f), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    /**
     * Ignores scrolling, so the white dot jumps only when a page is selected, unlike the library,
     * which animates the indicator as the pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
