package app.remoteconfig;

import android.content.Context;

import app.ui.Lifecycle;

/** Reports a screen's visits to analytics: an event when it starts and when it stops. */
public class FirebaseController implements Lifecycle {

    public static boolean managed;
    public final String subClassId;

    public FirebaseController(final String subClassId) {
        this.subClassId = subClassId;
    }

    @Override
    public void init() {
        managed = true;
    }

    @Override
    public void onPause(final Context context) {
    }

    @Override
    public void onResume(final Context context) {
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
