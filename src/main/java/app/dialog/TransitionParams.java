package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;

import java.util.Random;

// Helper class to hold animation params
public class TransitionParams {
    /**
     * Every instance gets its own Random; the six-argument constructor leaves listener null. The
     * Float fields are boxed, so callers may pass null.
     */
    public Random random = new Random();
    public final Activity activity;
    public final Float alpha;
    public final Float scaleX;
    public final Float scaleY;
    public final Float translationX;
    public final Float translationY;
    public final int mode;
    public final AnimationListener listener;

    public enum SpinDirection {
        CW,
        CCW,
        RANDOM
    }

    public abstract static class AnimationListener
            implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        @Override public void onAnimationStart(Animator animation) { }
        @Override public void onAnimationEnd(Animator animation) { }
        @Override public void onAnimationCancel(Animator animation) { }
        @Override public void onAnimationRepeat(Animator animation) { }
        @Override public void onAnimationUpdate(ValueAnimator animation) { }
    }

    public TransitionParams(Activity activity, Float alpha, Float scaleX, Float scaleY, Float translationX, Float translationY) {
        this(activity, 0, alpha, scaleX, scaleY, translationX, translationY, null);
    }

    /** The start values of an animation, the caller's mode (0 for the splash) and its listener. */
    public TransitionParams(Activity activity, int mode, Float alpha, Float scaleX, Float scaleY, Float translationX, Float translationY, AnimationListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.alpha = alpha;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.listener = listener;
    }
}
