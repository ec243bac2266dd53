package app.dialog;

import android.content.Context;

import com.symevex.android42.activity.J42Data_Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage counters of an activity, kept in the application data: counts by key, and counts of string values by key.
 */
public class EventTracker {

    public final Context context;
    public final J42Data_Application appData;

    public EventTracker(final Context context, final J42Data_Application appData) {
        this.context = context;
        this.appData = appData;
    }

    /** Adds count to the counter key. */
    public synchronized void increment(final String key, final long count) {
        final HashMap<String, Long> counters = appData.getJ42MetaDataCounters();
        final Long old = counters.get(key);
        counters.put(key, (old == null ? 0L : old) + count);
    }

    /** Counts one occurrence of value under key. */
    public synchronized void setStringValue(final String key, final String value) {
        final HashMap<String, Map<String, Long>> strings = appData.getJ42MetaDataStrings();
        Map<String, Long> values = strings.get(key);
        if (values == null) {
            values = new HashMap<>();
            strings.put(key, values);
        }
        final Long old = values.get(value);
        values.put(value, (old == null ? 0L : old) + 1L);
    }
}
