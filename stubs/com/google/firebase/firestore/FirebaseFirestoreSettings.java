/*
 * Stand-in for Cloud Firestore's settings (the SDK is not served here): the host name only.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    private final String host;

    FirebaseFirestoreSettings(final String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
