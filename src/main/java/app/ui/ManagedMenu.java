package app.ui;

import android.app.Activity;
import android.content.Context;

/** Keeps the options menu of its activity current: it is rebuilt whenever the activity comes to the front. */
public class ManagedMenu implements Lifecycle {

    public static boolean managed;

    @Override
    public void init() {
        managed = true;
    }

    @Override
    public void onPause(final Context context) {
    }

    @Override
    public void onResume(final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public void onStart(final Context context, final boolean first) {
    }

    @Override
    public void onStop(final Context context, final boolean last) {
    }
}
