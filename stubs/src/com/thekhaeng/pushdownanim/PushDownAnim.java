// Stand-in for the PushDownAnim library, which can't be had here: written from the calls the app
// makes. Pressed views shrink, released ones grow back, and clicks go to the listener.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {
    /**
     * setScale's mode: the value is the scale the pressed view takes.
     */
    public static final int MODE_SCALE = 0;
    /**
     * setScale's mode: the value is how many dp the pressed view shrinks by on each side.
     */
    public static final int MODE_STATIC_DP = 1;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View[] views;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View... views) {
        this.views = views;
        for (View view : views) {
            view.setOnTouchListener(this);
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    private float pressedScale(View view) {
        if (mode == MODE_SCALE) {
            return scale;
        }
        float shrink = 2 * scale * view.getResources().getDisplayMetrics().density;
        return Math.max(0f, 1f - shrink / Math.max(1, view.getWidth()));
    }

    /**
     * Animates the view and lets the event through, so the view's own click handling runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float target = pressedScale(view);
            view.animate().scaleX(target).scaleY(target).setDuration(durationPush).setInterpolator(interpolatorPush);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(durationRelease).setInterpolator(interpolatorRelease);
        }
        return false;
    }
}
