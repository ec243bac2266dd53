/*
 * Completion listener of a forced sign-out: it only writes an info line with the user's id,
 * whether the task succeeded and the owner of the callback that asked for it.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import app.log.Logger;

/** Ends a forced sign-out: logs its outcome for the callback that started it. */
public class SignOutCompleteListener implements OnCompleteListener<Void> {

    public final FirebaseUser user;
    public final SignOutCallback signOutCallback;

    public SignOutCompleteListener(final FirebaseUser user, final SignOutCallback signOutCallback) {
        this.user = user;
        this.signOutCallback = signOutCallback;
    }

    @Override
    public void onComplete(final Task<Void> task) {
        // user must not be null here, since its uid is read for the log line.
        Logger.info("J42FA0230D: Forced sign out of " + user.getUid() + " success:" + task.isSuccessful()
                + " for " + signOutCallback.owner);
    }
}
