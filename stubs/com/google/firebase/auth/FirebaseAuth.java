/*
 * Stand-in for Firebase Authentication (not served by the registries this project builds from; sign-in services
 * are not rebuilt): one instance per FirebaseApp; signing in anonymously gives a local user, signing out or
 * deleting the user ends the session. No server is contacted.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance(final FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null) {
                auth = new FirebaseAuth();
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a local anonymous user, or keeps the one signed in. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(this, UUID.randomUUID().toString());
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized void remove(final FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
        }
    }
}
