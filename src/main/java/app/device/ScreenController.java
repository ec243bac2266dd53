/*
 * Adds the keep-screen-on window flag on resume and clears it on pause, so the display stays lit
 * only between those two lifecycle calls.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.ui.ControllerBase;

/** Keeps the screen on while its activity is in front. */
public class ScreenController extends ControllerBase {

    @Override
    public void onPause(final Context context) {
        // Only an Activity has a window here; for any other context both hooks do nothing.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onResume(final Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
