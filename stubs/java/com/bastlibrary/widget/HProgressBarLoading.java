// Stand-in for the base library's HProgressBarLoading: a thin horizontal progress bar that animates to a target.
package com.bastlibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HProgressBarLoading extends View {
    private final Paint paint = new Paint();
    private float progress;
    private ValueAnimator animator;

    public interface OnEndListener {
        void onEnd();
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1AAD19);
    }

    public void setNormalProgress(int value) {
        stop();
        progress = value;
        invalidate();
    }

    public void setCurProgress(int target, long ms, final OnEndListener listener) {
        stop();
        animator = ValueAnimator.ofFloat(progress, target).setDuration(ms);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
