package app.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import app.base.Callback;
import app.log.Logger;

/** Sign-in to the stats databases. */
public final class SessionHelper {

    /** Marks what listens to a forced sign-out. */
    public interface SignOutListener {
    }

    private SessionHelper() {
    }

    /**
     * Signs in to the database (anonymously) unless already signed in; the callback gets a Boolean outcome.
     *
     * @param forceNew sign out first and sign in again
     */
    public static void signIn(final Context context, final DataBaseHelper.DataBaseInfo info, final boolean forceNew,
            final Callback callback) {
        final FirebaseApp app = DataBaseHelper.initializeApp(context, info);
        if (app == null) {
            callback.onResult(false);
            return;
        }
        final FirebaseAuth auth = FirebaseAuth.getInstance(app);
        if (forceNew) {
            auth.signOut();
        }
        if (auth.getCurrentUser() != null) {
            callback.onResult(true);
            return;
        }
        auth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(final Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    Logger.log(task.getException());
                }
                callback.onResult(task.isSuccessful());
            }
        });
    }

    /** Called as a forced sign-out starts (DocumentReadListener does the sign-out); it keeps no state. */
    public static void beginSignOut() {
    }
}
