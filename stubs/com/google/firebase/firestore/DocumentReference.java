/*
 * Stand-in for Cloud Firestore's document reference (the SDK is not served here): get and set on the in-memory
 * store of its FirebaseFirestore, as completed Tasks.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(final FirebaseFirestore store, final String path) {
        this.store = store;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store.documents) {
            final Map<String, Object> data = store.documents.get(path);
            @SuppressWarnings("unchecked")
            final Map<String, Object> copy = data == null ? null : (Map<String, Object>) FirebaseFirestore.copy(data);
            return Tasks.forResult(new DocumentSnapshot(copy));
        }
    }

    /** Replaces the document with the map's contents. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(final Object data) {
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only maps can be stored: " + data));
        }
        synchronized (store.documents) {
            store.documents.put(path, (Map<String, Object>) FirebaseFirestore.copy(data));
        }
        return Tasks.forResult(null);
    }
}
