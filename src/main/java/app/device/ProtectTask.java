package app.device;

import android.app.Activity;
import android.view.View;

/** The settings of one full-screen change; run, it applies them on the activity's UI thread. */
public class ProtectTask implements Runnable {

    public final Activity activity;
    public final boolean hide;
    public final int mode;
    public final View[] views;

    public ProtectTask(final Activity activity, final boolean hide, final int mode, final View[] views) {
        this.activity = activity;
        this.hide = hide;
        this.mode = mode;
        this.views = views;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImmersiveToggleTask(this));
    }
}
