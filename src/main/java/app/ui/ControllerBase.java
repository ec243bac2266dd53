package app.ui;

import android.content.Context;

/** A Lifecycle controller that does nothing in an operation its subclass does not override. */
public abstract class ControllerBase implements Lifecycle {

    @Override
    public void init() {
    }

    @Override
    public void onPause(final Context context) {
    }

    @Override
    public void onResume(final Context context) {
    }

    @Override
    public void onStart(final Context context, final boolean first) {
    }

    @Override
    public void onStop(final Context context, final boolean last) {
    }
}
