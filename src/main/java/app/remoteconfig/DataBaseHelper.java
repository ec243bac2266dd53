package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import app.log.Logger;

/** The app's stats databases: which document each holds, and the FirebaseApp that reaches it. */
public final class DataBaseHelper {

    private DataBaseHelper() {
    }

    /**
     * A stats database. In documentPath "$0" stands for the prefix with the suffix, "$1" for the category.
     */
    public enum DataBaseInfo {
        COMMON("common/$0_$1"),
        COMMON_HITS("hits/$0_$1"),
        DEFAULT("stats/$0_$1"),
        DEBUG("debug/$0_$1");

        public final String documentPath;

        DataBaseInfo(final String documentPath) {
            this.documentPath = documentPath;
        }
    }

    /**
     * The FirebaseApp of the database: the default app for DEFAULT, an app named after the database for the
     * others, made with the default app's options. Null when Firebase cannot be started.
     */
    public static FirebaseApp initializeApp(final Context context, final DataBaseInfo info) {
        try {
            if (!FirebaseChecker.check(context, FirebaseChecker.CheckMode.DEFAULT)) {
                return null;
            }
            final FirebaseApp defaultApp = FirebaseApp.getInstance();
            if (info == DataBaseInfo.DEFAULT) {
                return defaultApp;
            }
            synchronized (DataBaseHelper.class) {
                for (final FirebaseApp app : FirebaseApp.getApps(context)) {
                    if (app.getName().equals(info.name())) {
                        return app;
                    }
                }
                return FirebaseApp.initializeApp(context, defaultApp.getOptions(), info.name());
            }
        } catch (final Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
