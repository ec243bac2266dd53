/*
 * Handles the result of the common data upload: on success it stores empty counter and string maps
 * through the owner's session, on failure it counts EVENT_UPDATE_ERROR_216, and it logs the result
 * either way.
 */
package app.dialog;

import java.util.HashMap;

import app.log.Logger;
import base.common.CallResult;
import app.base.Callback;

/**
 * CommonDataUpdateCallback - after the common data update succeeded, clears the stored common data counters and strings.
 */

public class CommonDataUpdateCallback implements Callback {
    public final HitsUpdateRunnable owner;
    @Override
    public Object onResult(Object value) {
        // value must be a CallResult; anything else throws ClassCastException.
        CallResult result = (CallResult)value;
        if (result.success) {
            owner.session.dataStore.putJ42CommonDataCounters(new HashMap<>());
            owner.session.dataStore.putJ42CommonDataStrings(new HashMap<>());
        }
        else {
            owner.session.stats.increment("EVENT_UPDATE_ERROR_216", 1L);
        }
        Logger.debug("J42HA0216D: 2sec COMMON DATA update result. " + result);
        return null;
    }
    public CommonDataUpdateCallback(HitsUpdateRunnable owner) {
        this.owner = owner;
    }
}
