/*
 * Sends the local usage counters and per-string counts to the stats database once the network is
 * reachable. onResult takes a snapshot of the live maps and hands it to StatsWriter. On success,
 * subtract takes exactly the snapshot's amounts off the live maps, so counts added during the
 * upload are kept for the next sync.
 */
package app.dialog;

import android.content.Context;

import app.base.Callback;
import app.common.DebugFlags;
import app.log.Logger;
import app.remoteconfig.DataBaseHelper;
import app.remoteconfig.StatsWriter;
import base.common.Result;

import com.symevex.android42.activity.J42Data_Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Network-available callback that adds the usage counters that the EventTracker collected to the stats database
 * (the debug database in debug builds). Once they are stored, the sent counts are taken off the local ones.
 */
public class SyncTask extends UpdateTask {

    public SyncTask(final EventTracker stats, final J42Data_Application dataStore, final Context context,
            final String configKey, final int version) {
        super(stats, dataStore, context, configKey, version);
    }

    @Override
    public Void onResult(final Boolean reachable) {
        if (!reachable) {
            Logger.debug("J42HA0266D: Skip stats sync. No network.");
            return null;
        }
        // The copies, including each inner map below, fix what is sent. Later increments to the
        // live maps wait for the next sync, and subtract works from these same values.
        final HashMap<String, Long> counters = new HashMap<>(dataStore.getJ42MetaDataCounters());
        final HashMap<String, Map<String, Long>> strings = new HashMap<>();
        for (final Map.Entry<String, Map<String, Long>> e : dataStore.getJ42MetaDataStrings().entrySet()) {
            strings.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        final DataBaseHelper.DataBaseInfo info =
                DebugFlags.enabled ? DataBaseHelper.DataBaseInfo.DEBUG : DataBaseHelper.DataBaseInfo.DEFAULT;
        // The version becomes the suffix (version 7 gives "v7") and "META" is the category of the
        // document.
        StatsWriter.signInAndRead(context, info, configKey, "v" + version, "META", counters, strings,
                new Callback<Void, Result<String>>() {
                    @Override
                    public Void onResult(final Result<String> result) {
                        if (result.success) {
                            subtract(counters, strings);
                        } else {
                            // On failure nothing is subtracted, so the same counts go out again on
                            // the next sync, and the failure is counted as a local event.
                            stats.increment("EVENT_UPDATE_ERROR_266", 1L);
                        }
                        Logger.debug("J42HA0274D: Stats sync result. " + result);
                        return null;
                    }
                });
        return null;
    }

    /** Takes the sent counts off the local counters, keeping what was counted since. */
    private synchronized void subtract(final Map<String, Long> sent, final Map<String, Map<String, Long>> sentStrings) {
        // Works on the data store's live maps, not copies, so removals here change the stored
        // counters directly.
        final HashMap<String, Long> counters = dataStore.getJ42MetaDataCounters();
        for (final Map.Entry<String, Long> e : sent.entrySet()) {
            final Long now = counters.get(e.getKey());
            if (now != null) {
                final long rest = now - e.getValue();
                // Example: 8 counted locally and 5 sent leaves 3. When the rest is zero or less,
                // the key is dropped rather than kept.
                if (rest > 0) counters.put(e.getKey(), rest); else counters.remove(e.getKey());
            }
        }
        final HashMap<String, Map<String, Long>> strings = dataStore.getJ42MetaDataStrings();
        for (final Map.Entry<String, Map<String, Long>> e : sentStrings.entrySet()) {
            final Map<String, Long> values = strings.get(e.getKey());
            // A category that is missing locally is skipped, and nothing is added back for it.
            if (values == null) continue;
            for (final Map.Entry<String, Long> v : e.getValue().entrySet()) {
                final Long now = values.get(v.getKey());
                if (now != null) {
                    final long rest = now - v.getValue();
                    if (rest > 0) values.put(v.getKey(), rest); else values.remove(v.getKey());
                }
            }
        }
    }
}
