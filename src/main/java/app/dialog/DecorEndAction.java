package app.dialog;

import android.view.View;

/** Second stage of a dialog's zoom: grows the window's decor view to full size. */
public class DecorEndAction implements Runnable {

    public final TransitionParams params;
    public final View decorView;
    public final long duration;

    public DecorEndAction(final TransitionParams params, final View decorView, final long duration) {
        this.params = params;
        this.decorView = decorView;
        this.duration = duration;
    }

    @Override
    public void run() {
        decorView.animate().alpha(1f).scaleX(1f).scaleY(1f).rotation(0f).setDuration(duration)
                .setListener(params.listener).start();
    }
}
