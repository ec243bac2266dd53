package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;

import java.util.Random;

// Helper class to hold animation params
public class TransitionParams {
    /**
     * Every instance gets its own Random, and this constructor always leaves listener null. The
     * Float fields are boxed, so callers may pass null.
     */
    public Random random = new Random();
    public final Activity activity;
    public final Float startValue;
    public final Float endValue;
    public final Float pivotX;
    public final Float pivotY;
    public final Float sweep;
    public final AnimationListener listener;

    public enum SpinDirection {
        CW,
        CCW,
        RANDOM
    }

    public abstract static class AnimationListener
            implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    }

    public TransitionParams(Activity activity, Float start, Float end, Float px, Float py, Float sweep) {
        this.activity = activity;
        this.startValue = start;
        this.endValue = end;
        this.pivotX = px;
        this.pivotY = py;
        this.sweep = sweep;
        this.listener = null;
    }
}
