/*
 * Stand-in for Cloud Firestore's document snapshot (the SDK is not served here).
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(final Map<String, Object> data) {
        this.data = data;
    }

    /** A mutable copy of the document's fields, or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data);
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(false);
    }
}
