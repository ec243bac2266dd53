/*
 * Runs a two-step upload for one event: it first calls signInAndRead for COMMON_HITS with no maps,
 * and only when that succeeds calls it again for COMMON with the stored hits and data, whose
 * result CommonDataUpdateCallback handles. A failed first step counts EVENT_UPDATE_ERROR_223 and
 * skips the second.
 */
package app.dialog;

import java.util.HashMap;

import app.log.Logger;
import app.remoteconfig.DataBaseHelper;
import app.remoteconfig.StatsWriter;
import base.common.CallResult;
import app.base.Callback;

/**
 * HitsUpdateRunnable - Sends the common hits of an event and, once that succeeded, the common data.
 */
public class HitsUpdateRunnable implements Runnable {
    public final UpdateTask session;
    public final String eventName;
    /**
     * Passed unchanged to the second call only.
     */
    public final HashMap hits;
    public final HashMap data;

    @Override
    public void run() {
      Logger.debug("J42HA0193D: 2sec COMMON HITS/DATA update timer fired.");
      // The version label is "v" followed by session.version; the same label goes with both calls.
      StatsWriter.signInAndRead(this.session.context, DataBaseHelper.DataBaseInfo.COMMON_HITS, this.session.configKey, Logger.builder("v").append(this.session.version).toString(), this.eventName, null, null, new Callback() {
        @Override
        public Object onResult(Object value) {
          final CallResult result = (CallResult)value;
          if (result.success) {
            StatsWriter.signInAndRead(session.context, DataBaseHelper.DataBaseInfo.COMMON, session.configKey, Logger.builder("v").append(session.version).toString(), eventName, hits, data, new CommonDataUpdateCallback(HitsUpdateRunnable.this));
          }
          else {
            session.stats.increment("EVENT_UPDATE_ERROR_223", 1L);
          }
          // Logged on success and failure alike.
          Logger.debug("J42HA0224D: 2sec COMMON HITS update result. " + result);
          return null;
        }
      });
    }

    public HitsUpdateRunnable(final UpdateTask session, final String eventName, final HashMap hits, final HashMap data) {
      this.session = session;
      this.eventName = eventName;
      this.hits = hits;
      this.data = data;
    }
}
