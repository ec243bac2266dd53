/*
 * Stand-in for Cloud Firestore's snapshot metadata (the SDK is not served here).
 */
package com.google.firebase.firestore;

public class SnapshotMetadata {

    private final boolean fromCache;

    SnapshotMetadata(final boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
