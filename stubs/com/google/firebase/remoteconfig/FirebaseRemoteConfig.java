/*
 * Stand-in for Firebase Remote Config (not served by the registries this project builds from): the members the
 * app calls, under the SDK's public names. Its "server" is a local JSON object file named by the system property
 * j42.remoteconfig.file; a fetch reads it (no file configured, or one that cannot be read, fails the fetch) and
 * activation makes the fetched values active. Fetches are not throttled.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The system property that names the JSON file the fetch reads. */
    public static final String SERVER_FILE_PROPERTY = "j42.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(final FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Stores each default as a string; byte arrays are decoded, a null value throws. */
    public synchronized Task<Void> setDefaultsAsync(final Map<String, Object> values) {
        final Map<String, String> strings = new HashMap<>();
        for (final Map.Entry<String, Object> entry : values.entrySet()) {
            final Object value = entry.getValue();
            strings.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : value.toString());
        }
        defaults.clear();
        defaults.putAll(strings);
        return Tasks.forResult(null);
    }

    /** Reads the server file and activates its values; true when that changed the active values. */
    public Task<Boolean> fetchAndActivate() {
        final String path = System.getProperty(SERVER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("No remote config server file configured"));
        }
        final Map<String, String> fetched = new HashMap<>();
        try {
            final String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            final JSONObject json = new JSONObject(text);
            for (final Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
        } catch (final Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            final boolean changed = !fetched.equals(active);
            active.clear();
            active.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }

    /** The active value, else the default, else the empty string. */
    public synchronized String getString(final String key) {
        final String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** The active value, else the default, as a long; 0 when neither is a number. */
    public synchronized long getLong(final String key) {
        for (final String value : new String[] {active.get(key), defaults.get(key)}) {
            if (value != null) {
                try {
                    return Long.parseLong(value.trim());
                } catch (final NumberFormatException e) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    /** Every key with a default or an active value, with the value getString gives. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        final Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        final Map<String, String> merged = new HashMap<>(defaults);
        merged.putAll(active);
        for (final Map.Entry<String, String> entry : merged.entrySet()) {
            final String value = entry.getValue();
            all.put(entry.getKey(), new FirebaseRemoteConfigValue() {
                @Override
                public String toString() {
                    return value;
                }
            });
        }
        return all;
    }
}
