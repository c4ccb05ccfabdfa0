// Stand-in for zhpan viewpagerindicator (com.zhpan.indicator.IndicatorView, not served by Maven Central): a row of
// page dots for a ViewPager2 or ViewPager. Styles: 0 circle, 2 dash, 4 round rect; slide modes: 0 normal (the checked dot jumps
// when a page is selected), any other (smooth) follows the scroll offset.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;
    private static final int MODE_NORMAL = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFF8C6C6D;
    private int checkedColor = 0xFF6C6D72;
    private int sliderWidth;
    private int sliderHeight;
    private int sliderGap;
    private int slideMode = MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;
    private ViewPager2 viewPager;
    private ViewPager legacyPager;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (slideMode != MODE_NORMAL && pageSize > 0) {
                currentPosition = position % pageSize;
                slideProgress = positionOffset;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (slideMode == MODE_NORMAL && pageSize > 0) {
                currentPosition = position % pageSize;
                slideProgress = 0f;
                invalidate();
            }
        }
    };

    private final ViewPager.OnPageChangeListener legacyPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            pageChangeCallback.onPageSelected(position);
        }
    };

    private final DataSetObserver legacyObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataChanged();
        }
    };

    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataChanged();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        sliderWidth = (int) (8 * density);
        sliderHeight = (int) (8 * density);
        sliderGap = (int) (8 * density);
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    /** Width of a dot in px (the diameter for circles). */
    public IndicatorView setSliderWidth(int sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
        return this;
    }

    public IndicatorView setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
        return this;
    }

    public IndicatorView setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        requestLayout();
        return this;
    }

    /** Follows the pages of viewPager: its page count and the page shown. */
    public void setupWithViewPager(ViewPager2 viewPager) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            if (this.viewPager.getAdapter() != null) {
                try {
                    this.viewPager.getAdapter().unregisterAdapterDataObserver(adapterObserver);
                } catch (IllegalStateException ignored) {
                    // was not registered
                }
            }
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().registerAdapterDataObserver(adapterObserver);
            }
        }
        notifyDataChanged();
    }

    /** Follows the pages of a ViewPager: its page count and the page shown. */
    public void setupWithViewPager(ViewPager pager) {
        if (legacyPager != null) {
            legacyPager.removeOnPageChangeListener(legacyPageListener);
            if (legacyPager.getAdapter() != null) {
                try {
                    legacyPager.getAdapter().unregisterDataSetObserver(legacyObserver);
                } catch (IllegalStateException ignored) {
                    // was not registered
                }
            }
        }
        legacyPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(legacyPageListener);
            if (pager.getAdapter() != null) {
                pager.getAdapter().registerDataSetObserver(legacyObserver);
            }
        }
        notifyDataChanged();
    }

    /** Reads the page count and the current page again. */
    public void notifyDataChanged() {
        if (legacyPager != null && legacyPager.getAdapter() != null) {
            pageSize = legacyPager.getAdapter().getCount();
            currentPosition = pageSize == 0 ? 0 : legacyPager.getCurrentItem() % pageSize;
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            pageSize = viewPager.getAdapter().getItemCount();
            currentPosition = pageSize == 0 ? 0 : viewPager.getCurrentItem() % pageSize;
        } else {
            pageSize = 0;
            currentPosition = 0;
        }
        slideProgress = 0f;
        requestLayout();
        invalidate();
    }

    private int dotHeight() {
        return indicatorStyle == STYLE_CIRCLE ? sliderWidth : sliderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize <= 0 ? 0 : pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        int height = Math.max(dotHeight(), indicatorStyle == STYLE_CIRCLE ? 0 : sliderHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize <= 0) {
            return;
        }
        int total = pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        float startX = (getWidth() - total) / 2f;
        float top = (getHeight() - dotHeight()) / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < pageSize; i++) {
            drawDot(canvas, startX + i * (sliderWidth + sliderGap), top);
        }
        float checkedIndex = currentPosition + (currentPosition == pageSize - 1 ? 0f : slideProgress);
        paint.setColor(checkedColor);
        drawDot(canvas, startX + checkedIndex * (sliderWidth + sliderGap), top);
    }

    private void drawDot(Canvas canvas, float left, float top) {
        if (indicatorStyle == STYLE_CIRCLE) {
            float radius = sliderWidth / 2f;
            canvas.drawCircle(left + radius, top + radius, radius, paint);
            return;
        }
        rect.set(left, top, left + sliderWidth, top + sliderHeight);
        float corner = indicatorStyle == 2 ? 0f : sliderHeight / 2f;
        canvas.drawRoundRect(rect, corner, corner, paint);
    }
}
