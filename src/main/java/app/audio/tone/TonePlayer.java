/*
 * Plays a continuous tone through an AudioTrack: PCM from ToneHelper.synthesizeWave is written
 * once to a static track and looped without end. setFrequency stores new frequencies, rebuilds the
 * buffer and notifies the listener, while startPlayback releases any old track, builds one for the
 * current frequencies and plays it. In time-to-sound mode the frequency comes from the clock, and
 * a TIME_TICK receiver registered in onStart rebuilds playback shortly after each tick, using
 * ReleaseTask to tear the old track down. onPause and onResume pause and resume the track, and
 * onStop unregisters the receiver.
 */
package app.audio.tone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.device.ToneHelper;
import app.ui.Lifecycle;
import app.log.Logger;

import support.core.util.MainThread;

import app.core.ConfigException;
import app.common.DebugFlags;

import java.util.Calendar;

public class TonePlayer implements Lifecycle {

    /**
     * Receives the array passed to setFrequency after offsetHz has been added to element 0; it is
     * the same array then held in frequencies.
     */
    public static abstract interface FrequencyListener {
        public abstract void onFrequencyChanged(double[] d);
    }

    /**
     * Static, so init on any instance marks every instance as managed.
     */
    public static boolean managed = false;

    /**
     * Used only by the pre-API-21 AudioTrack constructor; newer devices get their routing from
     * AudioAttributes instead.
     */
    public int streamType = AudioManager.STREAM_MUSIC;
    public AudioTrack track = null;
    /**
     * Length of one loop pass; with the defaults, 1000 ms at 44100 Hz gives 44100 frames per pass.
     */
    public int durationMs = 1000;
    public int sampleRate = 44100;
    public byte[] buffer = null;

    public double[] frequencies = new double[]{880};
    /**
     * Added to the first frequency only when fastTime is set.
     */
    public double offsetHz = 0;
    /**
     * Passed to synthesizeWave by createTrack; setFrequency and the constructor use a phase of 0.0
     * instead.
     */
    public double phase = 0;

    /**
     * Non-null only while a receiver registered by onStart is held; onStop clears it.
     */
    public BroadcastReceiver timeTickReceiver = null;
    public boolean timeToSound = false;
    public boolean fastTime = false;
    public long fadeInMs = 0;
    public long fadeOutMs = 0;

    public TonePlayer.FrequencyListener listener = null;

    public TonePlayer(Context context, int streamType) {
        this.streamType = streamType;
        this.buffer = ToneHelper.synthesizeWave(frequencies, this.durationMs, this.sampleRate, this.fadeInMs, this.fadeOutMs, new double[]{0.0});
    }

    /**
     * Only logs a warning; calls go ahead whether or not init ran.
     */
    public static void checkManaged() {
        if (!managed) {
            if (Logger.isEnabled("")) {
                Logger.logWarning("J42MTP420D: Controller is not managed.");
            }
        }
    }

    @Override
    public void init() {
        managed = true;
    }

    @Override
    public void onPause(Context context) {
        // Only a playing track is paused, which leaves it in the PAUSED state that onResume checks
        // before calling play.
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
            if (DebugFlags.enabled) {
                Logger.debug("J42MTP293D: AUDIO has been paused.");
            }
        }
    }

    @Override
    public void onStop(Context context, boolean last) {
        if (timeTickReceiver != null) {
            try {
                context.unregisterReceiver(timeTickReceiver);
                if (DebugFlags.enabled) {
                    Logger.debug("J42MTP278D: TIME_TICK receiver has been unregistered.");
                }
            } catch (Exception e) {
                Logger.error("J42TP0325E: MultiTonePlayer", e);
            }
            // Cleared even when unregistering throws, so the next onStart creates and registers a
            // fresh receiver.
            timeTickReceiver = null;
        }
    }

    public void setTimeToSound(boolean flag) {
        checkManaged();
        if (flag) {
            // With fastTime the value is already scaled by ten, and setFrequency then adds
            // offsetHz.
            setFrequency(new double[]{timeToHertz(Calendar.getInstance())});
        }
        timeToSound = flag;
    }


    public void setFrequency(double[] hertzs) {
        checkManaged();
        if (DebugFlags.enabled) {
            Logger.logGroup(new Object[]{"J42MTP090D"});
        }
        // A null or empty array changes nothing: frequencies, buffer and the listener are left as
        // they were.
        if (hertzs != null && hertzs.length > 0) {
            if (DebugFlags.enabled) {
                for (int i = 0; i != hertzs.length; ++i) {
                    Logger.debug(": hertz:" + hertzs[i]);
                }
            }
            // Writes into the caller's array. Example: with fastTime at 3:07 the value 3070
            // becomes 3070 plus offsetHz, and only element 0 is shifted.
            hertzs[0] += fastTime ? offsetHz : 0;
            // Keeps the reference, not a copy, so later writes to the caller's array also change
            // frequencies.
            frequencies = hertzs;

            buffer = ToneHelper.synthesizeWave(hertzs, durationMs, sampleRate, fadeInMs, fadeOutMs, new double[]{0.0});
            if (listener != null) {
                listener.onFrequencyChanged(hertzs);
            }
        }

        if (DebugFlags.enabled) {
            Logger.endGroup();
        }
    }

    public void startPlayback() {
        checkManaged();
        try {
            // A track left from an earlier start is released before it is replaced.
            if (track != null) {
                track.release();
            }

            // The callback returns MEDIA_CONTINUE for every status, since the switch takes no
            // action in any case.
            track = createTrack(false, frequencies, new ToneHelper.ThreeArgCallback<ToneHelper.ToneControl, AudioTrack, ToneHelper.ToneStatus>() {
                public ToneHelper.ToneControl control = ToneHelper.ToneControl.MEDIA_CONTINUE;

                @Override
                public ToneHelper.ToneControl call(AudioTrack audioTrack, ToneHelper.ToneStatus... toneStatusArr) {

                    switch (toneStatusArr[0]) {
                        case MEDIA_START:
                            break;
                        case MEDIA_PROGRESS:
                            break;
                        case MEDIA_FINISH_SHUTDOWN:
                            break;
                    }

                    return control;
                }
            });
            // If createTrack returned null after a construction failure, this call throws and the
            // catch below logs it.
            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.play();
            }
        } catch (Exception e) {
            Logger.error("J42TP0225E: MultiTonePlayer", e);
        }
    }

    @Override
    public void onResume(Context context) {
        if (timeToSound) {
            // Element 0 is overwritten with the current-time value before setFrequency adds
            // offsetHz, so the offset is applied once and does not pile up.
            frequencies[0] = timeToHertz(Calendar.getInstance());
            setFrequency(frequencies);
            if (DebugFlags.enabled) {
                Logger.debug("J42MTP305D: RESUMED - setFrequency(hertz)");
            }
        }
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
            track.play();
            if (DebugFlags.enabled) {
                Logger.debug("J42MTP311D: RESUMED - audioTrack.play()");
            }
        }
    }

    @Override
    public void onStart(Context context, boolean first) {
        try {
            Calendar.getInstance();
            final IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK); //android.intent.action.TIME_TICK

            // The receiver is created and registered only once while the field is null, so
            // repeated onStart calls do not register duplicates.
            if (timeTickReceiver == null) {
                timeTickReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        if (DebugFlags.enabled) {
                            Logger.debug("J42MTP254D: Intent.ACTION_TIME_TICK received. isTimeToSound:" + timeToSound);
                        }

                        // Each tick is handled 500 ms later on the main thread. ReleaseTask sets
                        // timeToSound to false, so setTimeToSound(true) must follow it, or the
                        // next tick would skip the rebuild and the tone would stay silent.
                        MainThread.postDelayed(500, new Runnable() {
                            @Override
                            public void run() {
                                if (timeToSound) {
                                    checkManaged();
                                    // The old track is released before the new one starts, so the
                                    // release cannot stop the tone started here.
                                    new ReleaseTask(TonePlayer.this).run();
                                    setTimeToSound(true);
                                    startPlayback();
                                }
                            }
                        });
                    }
                };
                // REGISTER AN INTENT BROADCAST RECEIVER
                context.registerReceiver(timeTickReceiver, filter);
                if (DebugFlags.enabled) {
                    Logger.debug("J42MTP263D: TIME_TICK receiver has been registered.");
                }
            }
        } catch (Exception e) {
            Logger.error("J42TP0311E: MultiTonePlayer", e);
        }
    }

    /**
     * Ignores the time already held in cal and loads the current time into it. Example: 3:07 gives
     * 3 * 100 + 7 = 307 Hz, or 3070 with fastTime. Results range from 100 at 1:00 up to 1259 at
     * 12:59.
     */
    public final double timeToHertz(Calendar cal) {
        cal.setTimeInMillis(System.currentTimeMillis());
        // 12-hour clock: hour 0 reads as 12
        int hour = cal.get(Calendar.HOUR);
        // At 12:30 Calendar.HOUR reads 0; after this step the result is 1230 rather than 30.
        if (hour == 0) {
            hour = 12;
        }
        double hertz = (hour * 100 + cal.get(Calendar.MINUTE))
                * (fastTime ? 10 : 1);
        if (DebugFlags.enabled) {
            Logger.debug("J42MTP232D: Time-to-Sound. freq:" + hertz);
        }
        return hertz;
    }

    /**
     * Throws ConfigException only for a null callback. Other failures are logged, and the method
     * returns whatever track was built so far, which is null if construction failed.
     */
    public final AudioTrack createTrack(boolean useBuffer, final double[] hertzs, final ToneHelper.ThreeArgCallback<ToneHelper.ToneControl, AudioTrack, ToneHelper.ToneStatus> callback) throws ConfigException {
        if (callback == null) {
            throw new ConfigException("");
        }
        // With useBuffer false, the PCM is synthesized anew from hertzs using the current phase
        // instead of the stored buffer.
        byte[] pcmData = useBuffer ? buffer : ToneHelper.synthesizeWave(hertzs, durationMs, sampleRate, fadeInMs, fadeOutMs, phase);
        if (DebugFlags.enabled) {
            Logger.debug(new StringBuilder().append("MultiToneBufferShaped size:").append(pcmData.length).toString());
        }
        AudioTrack audioTrack = null;
        try {
            // On API 21 and above, sonification attributes and an explicit 16-bit mono format are
            // used, and streamType has no effect.
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
                audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                audioAttributesBuilder.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION);
                AudioAttributes audioAttributes = audioAttributesBuilder.build();

                AudioFormat.Builder audioFormatBuilder = new AudioFormat.Builder();
                audioFormatBuilder.setEncoding(AudioFormat.ENCODING_PCM_16BIT);
                audioFormatBuilder.setSampleRate(sampleRate);
                audioFormatBuilder.setChannelMask(AudioFormat.CHANNEL_OUT_MONO);
                AudioFormat audioFormat = audioFormatBuilder.build();

                // Buffer size equals the PCM byte count. MODE_STATIC: the whole tone is written
                // once and replayed.
                audioTrack = new AudioTrack(audioAttributes, audioFormat, pcmData.length, AudioTrack.MODE_STATIC, AudioManager.AUDIO_SESSION_ID_GENERATE);
            } else {
                audioTrack = new AudioTrack(streamType,
                    sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcmData.length, AudioTrack.MODE_STATIC);
            }

            // One loop pass in frames. Example: 1000 ms / 1000.0 * 44100 = 44100 frames, which at
            // 16-bit mono is 88200 bytes.
            int frameCount = (int) ((double) durationMs / 1000.0d * (double) sampleRate);

            // A static track must hold its data before play, so all of pcmData is written here,
            // ahead of the loop and notification setup.
            audioTrack.write(pcmData, 0, pcmData.length);
            if (DebugFlags.enabled) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Logger.debug(new StringBuilder()
                        .append(" frameCount:")
                        .append(frameCount)
                        .append(" bufferSizeInFrames:")
                        .append(
                            audioTrack.getBufferSizeInFrames())
                        .append(" bufferCapacityInFrames:")
                        .append(
                            audioTrack.getBufferCapacityInFrames())
                        .toString());
                } else if (Build.VERSION.SDK_INT >= 23) {
                    Logger.debug(new StringBuilder()
                        .append(" frameCount:")
                        .append(frameCount)
                        .append(" bufferSizeInFrames:")
                        .append(
                            audioTrack.getBufferSizeInFrames())
                        .toString());
                } else {
                    Logger.debug(new StringBuilder()
                        .append(" frameCount:")
                        .append(frameCount)
                        .toString());
                }
            }

            // A loop count of -1 repeats frames 0 to frameCount without end, so the tone keeps
            // sounding until the track is paused, stopped or released.
            audioTrack.setLoopPoints(0, frameCount, -1);
            // Fires once per loop pass, which is every second with the defaults.
            audioTrack.setPositionNotificationPeriod(frameCount);

            audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack track) {
                }

                @Override
                public void onPeriodicNotification(AudioTrack track) {
                    if (DebugFlags.enabled) {
                        Logger.debug("onPeriodicNotification");

                        // MEDIA_PROGRESS reaches the callback only while DebugFlags.enabled is
                        // set.
                        callback.call(track, ToneHelper.ToneStatus.MEDIA_PROGRESS);
                    }
                }
            });
            // MEDIA_START is reported once the track is set up but before play; startPlayback
            // calls play afterwards.
            callback.call(audioTrack, ToneHelper.ToneStatus.MEDIA_START);
        } catch (Exception e) {
            // The failure is wrapped and logged, not rethrown, so callers see only a null or
            // partly set up track.
            Logger.error(new ConfigException("J42TP0208E: MultiTonePlayer", e));
        }
        return audioTrack;
    }
}
