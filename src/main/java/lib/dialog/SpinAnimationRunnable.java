/*
 * Spins a view to a fixed end angle when run, while bringing its alpha and scale back to 1 and its
 * translation back to 0 over the given duration. The animator is stored in animators[index] before
 * it starts, so whoever owns that array can cancel it. Callers have to post the runnable to the UI
 * thread themselves, because run() does not switch threads.
 */
package lib.dialog;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.dialog.TransitionParams;

/**
 * Turns a view to an angle on the UI thread while it returns to full size, opacity and position, and stores the
 * animator in its slot so that it can be cancelled. The params' listener gets the animation's events.
 */
public class SpinAnimationRunnable implements Runnable {

    public final TransitionParams params;
    public final View view;
    public final TransitionParams.SpinDirection direction;
    public final int angle;
    public final int turns;
    public final long duration;
    public final ViewPropertyAnimator[] animators;
    public final int index;

    public SpinAnimationRunnable(final TransitionParams params, final View view, final int angle, final int turns,
            final long duration, final ViewPropertyAnimator[] animators, final int index) {
        // With no direction given, the spin is clockwise.
        this(params, view, TransitionParams.SpinDirection.CW, angle, turns, duration, animators, index);
    }

    public SpinAnimationRunnable(final TransitionParams params, final View view,
            final TransitionParams.SpinDirection direction, final int angle, final int turns, final long duration,
            final ViewPropertyAnimator[] animators, final int index) {
        this.params = params;
        this.view = view;
        this.direction = direction;
        this.angle = angle;
        this.turns = turns;
        this.duration = duration;
        this.animators = animators;
        this.index = index;
    }

    @Override
    public void run() {
        // CCW gives -1, and RANDOM gives -1 half the time through params.random. CW gives +1, and
        // so does RANDOM the other half of the time. rotation() sets an absolute end angle rather
        // than adding to the current one: angle 90 with 2 turns and CCW ends at -180 degrees,
        // whatever the view's rotation was before.
        int sign = direction == TransitionParams.SpinDirection.CCW ? -1 : 1;
        if (direction == TransitionParams.SpinDirection.RANDOM && params.random.nextBoolean()) {
            sign = -1;
        }
        final ViewPropertyAnimator animator = view.animate()
                .rotation((float) sign * angle * turns)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .setDuration(duration)
                .setListener(params.listener)
                .setUpdateListener(params.listener);
        // The slot is filled before start(), so a cancel through the array already reaches this
        // animator once it is running.
        animators[index] = animator;
        animator.start();
    }
}
