// Stand-in for the image slider's SliderView: holds the adapter and styles, and once auto cycling
// starts moves to the next page every scrollTimeMillis, wrapping after the last one.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long scrollTimeMillis = 2500;
    public SliderViewAdapter<?> adapter;
    public IndicatorAnimationType indicatorAnimation;
    public SliderAnimations transform;
    public int currentPage;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        currentPage = 0;
    }

    /**
     * Only stored; the library's SliderView applies it to its page indicator.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        this.indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations transform) {
        this.transform = transform;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeMillis);
    }

    @Override
    public void run() {
        if (adapter != null && adapter.getCount() > 0) {
            // Only the counter moves; unlike the library's view, no page scrolls on screen.
            currentPage = (currentPage + 1) % adapter.getCount();
        }
        handler.postDelayed(this, scrollTimeMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
