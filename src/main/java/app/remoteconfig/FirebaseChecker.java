package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.log.Logger;

/** Makes sure Firebase can be used: the default FirebaseApp exists. */
public final class FirebaseChecker {

    /** The app's Firebase project, built in code. */
    public static final String PROJECT_ID = "j42-doctor-rorschach";
    public static final String APPLICATION_ID = "1:24:android:j42doctorrorschach";

    public enum CheckMode {
        DEFAULT
    }

    private FirebaseChecker() {
    }

    /** True when the default FirebaseApp exists, made now if needed. */
    public static synchronized boolean check(final Context context, final CheckMode mode) {
        try {
            if (FirebaseApp.getApps(context).isEmpty()) {
                final FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId(APPLICATION_ID)
                        .setProjectId(PROJECT_ID)
                        .build();
                FirebaseApp.initializeApp(context.getApplicationContext(), options);
            }
            return FirebaseApp.getInstance() != null;
        } catch (final Exception e) {
            Logger.log(e);
            return false;
        }
    }
}
