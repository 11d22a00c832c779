package com.lemon.kalyan777.roulette;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.history.model.ResultRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel with one segment per ResultRow, in list order clockwise from the top: the row's label
 * is written in it and its colour is the row's index field. A spin turns the wheel a number of
 * full rounds and stops with the chosen segment at the top, then tells the listener.
 */
public class LuckyWheelView extends View {

    public interface SelectedListener {
        void selected(int index);
    }

    public List<ResultRow> items = new ArrayList<>();
    public int round = 5;
    public boolean touchEnabled = true;
    public SelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ResultRow> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setLuckyRoundItemSelectedListener(SelectedListener listener) {
        this.listener = listener;
    }

    /** Spins `round` turns, ends with segment `index` at the top, then calls the listener. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f * round - (index + 0.5f) * sweep);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setRotation((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.selected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / items.size();
        paint.setTextSize(r / 6f);
        for (int i = 0; i < items.size(); i++) {
            float start = -90f + i * sweep;
            paint.setColor(items.get(i).index);
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2f);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(items.get(i).label), cx + (float) (Math.cos(mid) * r * 0.7),
                    cy + (float) (Math.sin(mid) * r * 0.7) + paint.getTextSize() / 3f, paint);
        }
    }
}
