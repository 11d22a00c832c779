/*
 * Calling setImageList stops the cycle, resets to the first slide and starts a thread that fetches
 * each URL in order. Each bitmap is posted to the main looper, stored there, and shown only if
 * that list is still current and its slide is showing. The cycle runs only with two or more slides
 * while attached; it restarts on attach and stops on detach.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image-slider library (com.denzcoskun.imageslider), which no registry here
 * serves; only what the app uses. Shows the slides in turn, one every few seconds, each image
 * fetched from its URL on a background thread. A slide whose image can't be fetched shows blank.
 */
public class ImageSlider extends FrameLayout {
    private static final long PERIOD_MS = 3000;

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<SlideModel> slides = new ArrayList<>();
    private Bitmap[] images = new Bitmap[0];
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % slides.size());
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the slides, starts from the first one and fetches the images. */
    public void setImageList(List<SlideModel> list) {
        handler.removeCallbacks(next);
        slides = new ArrayList<>(list);
        final List<SlideModel> toLoad = slides;
        final Bitmap[] loaded = new Bitmap[toLoad.size()];
        images = loaded;
        current = 0;
        imageView.setImageDrawable(null);
        if (toLoad.isEmpty()) {
            return;
        }
        new Thread(() -> {
            for (int i = 0; i < toLoad.size(); i++) {
                final int index = i;
                final Bitmap bitmap = fetch(toLoad.get(i).imageUrl);
                handler.post(() -> {
                    loaded[index] = bitmap;
                    if (images == loaded && current == index) {
                        show(index);
                    }
                });
            }
        }).start();
        startCycle();
    }

    private void show(int index) {
        current = index;
        imageView.setImageBitmap(images[index]);
    }

    private void startCycle() {
        handler.removeCallbacks(next);
        if (slides.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, PERIOD_MS);
        }
    }

    private static Bitmap fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
