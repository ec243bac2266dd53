/*
 * Covers PowerConnectionReceiver, ToneHelper and TonePlayer under Robolectric. The receiver keeps
 * its listeners per context in the static contextListeners map. It passes plug changes to those
 * listeners while started, unregisters on stop, and drops the entry when a finishing activity
 * stops. ToneHelper.playTone reports through a ToneCallback, and a second call while a tone plays
 * is answered at once as busy. TonePlayer releases its old AudioTrack when playback starts again,
 * and ReleaseTask clears the track. A time tick then brings up a new one.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.BatteryManager;

import app.audio.tone.TonePlayer;
import app.device.ToneHelper;
import app.listener.PowerListener;
import app.power.PowerConnectionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Power state and tones. */
@RunWith(RobolectricTestRunner.class)
public class PowerAndToneTest {

    static void plug(final Activity activity, final int plugged, final String action) {
        // The sticky battery broadcast carries the plug type (0 for unplugged) and goes out before
        // the power action.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        activity.sendBroadcast(new Intent(action));
        run(100);
    }

    @Test
    public void aStartedReceiverTellsItsListenersAndStopUnregistersIt() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        final PowerConnectionReceiver receiver = new PowerConnectionReceiver();
        // The listener list for the activity is taken from the map only after onStart, so the
        // entry exists by then.
        receiver.init();
        receiver.onStart(activity, true);
        PowerConnectionReceiver.contextListeners.get(activity).add(new PowerListener() {
            @Override
            public void onPowerChanged(final boolean connected, final String text) {
                // Each call is recorded as the connected flag joined to the text. Connecting is
                // expected to give "true" plus connectedIcon, and disconnecting "false" plus
                // disconnectedIcon.
                heard.add(connected + text);
            }
        });

        plug(activity, BatteryManager.BATTERY_PLUGGED_AC, Intent.ACTION_POWER_CONNECTED);
        plug(activity, 0, Intent.ACTION_POWER_DISCONNECTED);
        assertEquals(2, heard.size());
        assertEquals("true" + receiver.connectedIcon, heard.get(0));
        assertEquals("false" + receiver.disconnectedIcon, heard.get(1));

        receiver.onStop(activity, true);
        // After onStop no listener hears this plug event, so the count stays at 2.
        plug(activity, BatteryManager.BATTERY_PLUGGED_AC, Intent.ACTION_POWER_CONNECTED);
        assertEquals(2, heard.size());

        // A plain stop keeps the listeners for the next start; the stop of a finishing activity drops them.
        assertTrue(PowerConnectionReceiver.contextListeners.containsKey(activity));
        receiver.onStart(activity, true);
        activity.finish();
        receiver.onStop(activity, true);
        assertFalse(PowerConnectionReceiver.contextListeners.containsKey(activity));
    }

    @Test
    public void aToneReportsSuccessAfterItsReleaseAndBusyWhileItPlays() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ToneHelper.ToneStatus> first = new ArrayList<>();
        final List<ToneHelper.ToneStatus> second = new ArrayList<>();
        ToneHelper.playTone(activity, 25, new Record(first));
        // The second call comes while the first tone plays, so it must get MEDIA_FINISH_BUSY at
        // once while the first has not reported yet.
        ToneHelper.playTone(activity, 25, new Record(second));
        assertEquals(ToneHelper.ToneStatus.MEDIA_FINISH_BUSY, second.get(0));
        assertTrue(first.isEmpty());
        run(2500);
        // By now the first tone has finished and reported success, and the shared tonePlaying flag
        // is back to false.
        assertEquals(ToneHelper.ToneStatus.MEDIA_FINISH_SUCCESS, first.get(0));
        assertFalse(ToneHelper.tonePlaying);
    }

    @Test
    public void aReleasedPatternStopsAndTheTimeTickToneIsNotStoppedByItsOwnRelease() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TonePlayer player = new TonePlayer(activity, 1);
        player.init();
        player.setFrequency(new double[] {500.0});
        player.startPlayback();
        final AudioTrack first = player.track;
        // A second start must release the first AudioTrack, leaving it STATE_UNINITIALIZED.
        player.startPlayback();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());

        // The release task is run directly on this thread and must leave the player with no track.
        new app.audio.tone.ReleaseTask(player).run();
        assertEquals(null, player.track);
        player.onStart(activity, true);
        // With time-to-sound on, a TIME_TICK must bring up a new track without switching
        // timeToSound off.
        player.setTimeToSound(true);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        run(1500);
        assertTrue(player.timeToSound);
        assertNotNull(player.track);
        player.onStop(activity, true);
    }

    /**
     * A ToneCallback that only keeps each status in order; the player and remaining count are
     * ignored.
     */
    static final class Record implements ToneHelper.ToneCallback {
        final List<ToneHelper.ToneStatus> statuses;

        Record(final List<ToneHelper.ToneStatus> statuses) {
            this.statuses = statuses;
        }

        @Override
        public void onStatus(final MediaPlayer mediaPlayer, final ToneHelper.ToneStatus status, final int remaining) {
            statuses.add(status);
        }
    }
}
