/*
 * Stand-in for Cloud Firestore (not served by the registries this project builds from): the members the app
 * calls, under the SDK's public names. One instance per FirebaseApp keeps that app's documents in memory; a
 * stored document is a deep copy of the map that was set, with whole numbers as Long and nested maps as maps.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings("firestore.googleapis.com");

    public static FirebaseFirestore getInstance(final FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseFirestore store = INSTANCES.get(app.getName());
            if (store == null) {
                store = new FirebaseFirestore();
                INSTANCES.put(app.getName(), store);
            }
            return store;
        }
    }

    /** @param path "collection/document[/collection/document...]" */
    public DocumentReference document(final String path) {
        final String[] segments = path.split("/");
        if (path.isEmpty() || segments.length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even"
                    + " number of segments, but " + path + " has " + segments.length);
        }
        return new DocumentReference(this, path);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /** A deep copy in the store's value types. */
    static Object copy(final Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            final Map<String, Object> map = new HashMap<>();
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            final List<Object> list = new ArrayList<>();
            for (final Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
