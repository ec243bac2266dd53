package app.remoteconfig;

import android.content.Context;

import app.ui.ControllerBase;

/** Reports a screen's visits to analytics: an event when it starts and when it stops. */
public class FirebaseController extends ControllerBase {

    public final String subClassId;

    public FirebaseController(final String subClassId) {
        this.subClassId = subClassId;
    }

    @Override
    public void onStart(final Context context, final boolean first) {
        FirebaseCrash.logEvent(context, "SCREEN_START_" + subClassId);
    }

    @Override
    public void onStop(final Context context, final boolean last) {
        FirebaseCrash.logEvent(context, "SCREEN_STOP_" + subClassId);
    }
}
