package app.ui;

import android.app.Activity;
import android.content.Context;

/** Keeps the options menu of its activity current: it is rebuilt whenever the activity comes to the front. */
public class ManagedMenu extends ControllerBase {

    @Override
    public void onResume(final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
    }
}
