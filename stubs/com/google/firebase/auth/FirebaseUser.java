/*
 * Stand-in for Firebase Authentication's user (the SDK is not served here): a local user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(final FirebaseAuth auth, final String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** Deletes the user, which signs it out. */
    public Task<Void> delete() {
        auth.remove(this);
        return Tasks.forResult(null);
    }
}
