/*
 * Tears down a TonePlayer's AudioTrack by pausing, flushing, stopping and releasing it, each in
 * its own try so a failure is logged and later steps still run. It then turns time-to-sound off
 * and clears the track, even when none was set.
 */
package app.audio.tone;

import android.media.AudioTrack;

import app.log.Logger;

public class ReleaseTask
		implements Runnable {

	public final TonePlayer player;

	@Override
	public void run() {
		if ( player.track != null ) {
			try {
				if ( player.track.getState() == AudioTrack.STATE_INITIALIZED ) {
					player.track.pause();
				}
			} catch ( Exception e ) {
				Logger.error("J42TP0236E: MultiTonePlayer", e);
			}
			try {
				player.track.flush();
			} catch ( Exception e ) {
				Logger.error("J42TP0241E: MultiTonePlayer", e);
			}
			try {
				if ( player.track.getState() == AudioTrack.STATE_INITIALIZED ) {
					player.track.stop();
				}
			} catch ( Exception e ) {
				Logger.error("J42TP0246E: MultiTonePlayer", e);
			}
			try {
				player.track.release();
			} catch ( Exception e ) {
				Logger.error("J42TP0251E: MultiTonePlayer", e);
			}
		}
		player.setTimeToSound(false);
		player.track = null;
	}

	public ReleaseTask(TonePlayer player) {
		this.player = player;
	}
}
