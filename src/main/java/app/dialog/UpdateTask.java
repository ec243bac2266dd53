package app.dialog;

import android.content.Context;

import app.base.Callback;
import app.log.Logger;
import support.core.util.MainThread;

import com.symevex.android42.activity.J42Data_Application;

import java.util.HashMap;

/**
 * Network-available callback that sends the common stats of a start: two seconds after a reachable network it
 * counts the hit, then sends the common data counters and strings (HitsUpdateRunnable).
 */
public class UpdateTask implements Callback<Void, Boolean> {

    /** Event name of a start, the category of the stats documents. */
    public static final String EVENT_START = "START";

    public final EventTracker stats;
    public final J42Data_Application dataStore;
    public final Context context;
    public final String configKey;
    public final int version;

    public UpdateTask(final EventTracker stats, final J42Data_Application dataStore, final Context context,
            final String configKey, final int version) {
        this.stats = stats;
        this.dataStore = dataStore;
        this.context = context;
        this.configKey = configKey;
        this.version = version;
    }

    @Override
    public Void onResult(final Boolean reachable) {
        if (reachable) {
            MainThread.postDelayed(2000L, new HitsUpdateRunnable(this, EVENT_START,
                    new HashMap<>(dataStore.getJ42CommonDataCounters()),
                    new HashMap<>(dataStore.getJ42CommonDataStrings())));
        } else {
            stats.increment("EVENT_UPDATE_NO_NETWORK", 1L);
            Logger.debug("J42HA0185D: Skip COMMON HITS/DATA update. No network.");
        }
        return null;
    }
}
