package app.remoteconfig;

import android.content.Context;

import app.log.Logger;

/**
 * Crash collection switch and analytics events of the app. No crash or analytics service is served here, so
 * events go to the log while collection is on.
 */
public class FirebaseCrash {

    public static boolean collectionEnabled = true;

    public static void setCollectionEnabled(final Context context, final boolean enabled) {
        collectionEnabled = enabled;
    }

    public static void logEvent(final Context context, final String event) {
        if (collectionEnabled) {
            Logger.info("J42EV: " + event);
        }
    }
}
