/*
 * Plays short notification tones through ToneGenerator, one at a time, and also offers helpers
 * that play a frequency pattern and synthesize 8-bit wave bytes. playTone checks a static
 * tonePlaying flag under the shared LOCK. If a tone is running it reports BUSY at once. Otherwise
 * it starts a 1200 ms tone and posts a main-thread task 1500 ms later that releases the generator,
 * clears the flag and reports SUCCESS. playBusyTone passes a ToneListener, which on BUSY with
 * repeat set schedules another playBusyTone. The static block fills toneCodes once, when the class
 * loads.
 */
package app.device;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.Map;
import java.util.TreeMap;

import app.audio.tone.ReleaseTask;
import app.audio.tone.TonePlayer;
import app.common.util.reflect.ReflectUtils;
import support.core.util.MainThread;
import app.core.ConfigException;
import app.common.DebugFlags;
import app.log.Logger;

public class ToneHelper
{
    public enum ToneControl
    {
        MEDIA_STOP,
        MEDIA_CONTINUE,
    }

    public enum ToneStatus
    {
        MEDIA_START,                // When the audio starts to play
        MEDIA_FINISH_SUCCESS,       // When the audio is finished playing
        MEDIA_FINISH_ERROR,         // When we had an error playing audio
        MEDIA_FINISH_BUSY,          // When another tone is still playing
        MEDIA_FINISH_SHUTDOWN,      // When the audio has been stopped
        MEDIA_PROGRESS,             // MEDIA_PROGRESS not currently used
        MEDIA_PROGRESS_FINISH,      // FINISH status only
    }

    /**
     * playTone calls this once per call, always with a null MediaPlayer and 0 as the remaining
     * time.
     */
    @Deprecated public interface ToneCallback {
        void onStatus(MediaPlayer mediaPlayer, ToneStatus status, int timeRemainingMS);
    }
    public interface ThreeArgCallback<K, V, S> {
        K call(V value, S... statuses);
    }

    /**
     * Tone names without the TONE_ prefix mapped to ToneGenerator's int codes; the TreeMap keeps
     * the names sorted.
     */
    public static final Map<String, Integer> toneCodes = new TreeMap<>();
    /**
     * Guards tonePlaying between callers of playTone and the delayed release task that clears it.
     */
    public static final Object LOCK = new Object();
    /**
     * True from the start of a tone until its release task runs on the main thread, or until a
     * start failure resets it.
     */
    public static Boolean tonePlaying = false;
    /**
     * Counts playTone calls that are between entry and exit; it is raised before LOCK is taken, so
     * waiting callers are counted too.
     */
    public static int backlog;
    /**
     * When false, playTone returns without playing anything and without calling the listener.
     */
    public static boolean enabled = true;

    static
    {
        // collect the ToneGenerator TONE_* constants by name
        toneCodes.clear();
        ReflectUtils.scanFields(true, ToneGenerator.class, false, new ToneFieldScanner(toneCodes));
        backlog = 0;
    }

    public static void playBusyTone(Context context, boolean repeat)
    {
        // Each call gets a new ToneListener carrying repeat, so with repeat true a BUSY result
        // retries every 500 ms until a tone starts or fails.
        playTone(context, ToneGenerator.TONE_PROP_ACK,  new ToneListener(repeat, context));
    }

    /**
     * Starts a 1200 ms tone and returns without waiting. Each call reports exactly one of BUSY,
     * ERROR or SUCCESS to the listener. SUCCESS comes later, from the main thread. When enabled is
     * false nothing happens and the listener is not called.
     */
    public static void playTone(Context context, final int toneType, final ToneCallback listener)
    {
        // Paired with the endGroup call at the end, which runs on both the enabled and disabled
        // paths.
        if(DebugFlags.enabled) Logger.logGroup();

        if(enabled)
        {
            backlog++;

            synchronized (LOCK)
            {
                // The BUSY callback runs while LOCK is held, so a listener must not wait on
                // another thread that needs LOCK.
                if (tonePlaying)
                {
                    if(DebugFlags.enabled) Logger.debug("skip tone play , tone is currently playing...backlog:" + backlog);
                    if (listener != null)
                    {
                        if(DebugFlags.enabled) Logger.debug("listener is being notified...");
                        listener.onStatus(null, ToneHelper.ToneStatus.MEDIA_FINISH_BUSY, 0);
                    }
                }
                else
                {
                    // A one-element array lets the anonymous release task reach the generator,
                    // since captured locals must be effectively final.
                    final ToneGenerator[] tg = new ToneGenerator[1];
                    try
                    {
                        // Set before the generator is created; the catch block resets it so a
                        // failed start does not leave every later call BUSY.
                        tonePlaying = true;
                        if(DebugFlags.enabled) Logger.debug("J42US0379D: Creating ToneGenerator.");
                        tg[0] = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        if(DebugFlags.enabled) Logger.debug("J42US0383D: Getting audio session.");
                        tg[0].getAudioSessionId();

                        int toneDuration = 1200;
                        if(DebugFlags.enabled) Logger.debug("J42US0387D: Start " + toneDuration + "ms tone.");
                        // startTone returns without waiting, so the end of the tone is handled by
                        // the delayed task below.
                        tg[0].startTone(toneType, toneDuration);

                        // The extra 300 ms lets the tone finish before release: 1200 + 300 = 1500
                        // ms after start.
                        int waitTime = toneDuration + 300;

                        MainThread.postDelayed(waitTime, new Runnable() {
                            @Override
                            public void run() {

                                if(DebugFlags.enabled) Logger.debug("J42US0394D: waited "+waitTime+"ms, releasing the tone generator.");
                                // Release happens before LOCK is taken; only the flag change and
                                // the SUCCESS callback run under the lock.
                                tg[0].release();
                                synchronized (LOCK)
                                {
                                    tonePlaying = false;
                                    if (listener != null)
                                    {
                                        if(DebugFlags.enabled) Logger.debug("sending SUCCESS status to listener...");
                                        listener.onStatus(null, ToneHelper.ToneStatus.MEDIA_FINISH_SUCCESS, 0);
                                    }
                                }
                            }
                        });
                    }
                    catch(Exception x)
                    {
                        // Releases a generator that was already built, clears the flag and reports
                        // ERROR, all still under LOCK.
                        Logger.error(new ConfigException("J42US0363E: Audio Error", x));
                        if(tg[0] != null) tg[0].release();
                        tonePlaying = false;
                        if (listener != null) listener.onStatus(null, ToneHelper.ToneStatus.MEDIA_FINISH_ERROR, 0);
                    }
                }
            }
            backlog--;
        }
        if(DebugFlags.enabled) Logger.endGroup();
    }

    /**
     * Returns as soon as playback starts, and a ReleaseTask for the player is posted duration ms
     * later on the main thread. Unlike playTone, it does not consult enabled, LOCK or tonePlaying.
     */
    public static void playPattern(Context context, long duration, final double[] segments, double sineArgumentStart)
    {
        TonePlayer player = new TonePlayer(context, AudioManager.STREAM_SYSTEM);
        TonePlayer.managed = true;
        player.setFrequency(segments);
        TonePlayer.checkManaged();
        player.phase = sineArgumentStart;
        player.startPlayback();
        TonePlayer.checkManaged();
        MainThread.postDelayed(duration, new ReleaseTask(player));
    }

    /**
     * Passes only phaseRamp[0] and widens the long fade arguments to double, so an empty phaseRamp
     * array throws ArrayIndexOutOfBoundsException.
     */
    @Deprecated
    public static byte[] synthesizeWave(double[] frequency, long duration, int sampleRate, long holdTailMicros, long stopHeadMicros, double[] phaseRamp)
    {
        return synthesizeWave(frequency, duration, sampleRate, holdTailMicros, stopHeadMicros, phaseRamp[0]);
    }

    /**
     * Returns one signed byte per sample, each the sum of 0.2-scaled sines over all frequencies,
     * with a linear fade at each end. The length is sampleRate*duration/1000, doubled. For
     * example, 8000 Hz and 250 ms give 2000 * 2 = 4000 bytes. A negative length after the int cast
     * throws ConfigException, and a zero length returns an empty array.
     */
    public static byte[] synthesizeWave(double[] frequency, long duration, int sampleRate, double holdTailMicros, double stopHeadMicros, double phaseRamp)
    {
        float rate = sampleRate;
        int length = (int)(sampleRate * duration / 1000L) * 2;
        if(length < 0) throw new ConfigException("");

        float[] sum = new float[length];
        byte[] result = new byte[length];

        // samples per millisecond
        double samplesPerMs = rate / 1000.0;
        // The fade arguments act as fractions of the duration: duration 250, holdTailMicros 0.1
        // and 8 samples per ms give 250 * 0.1 * 8 = 200 fade-in samples.
        double fadeInSamples = duration * holdTailMicros * samplesPerMs;
        double fadeOutSamples = samplesPerMs * (duration * stopHeadMicros);

        for(int a = 0; a < length; a++)
        {
            sum[a] = 0;
            // phaseRamp is added to every frequency after each sample, so the caller's array is
            // changed in place and the pitch glides across the wave.
            for(int b = 0; b != frequency.length; b++)
            {
                // The argument is PI * f * t, so a value f gives f/2 cycles per second. Five terms
                // at 0.2 reach at most 1.0, which maps to 127.
                sum[a] = (float)(sum[a] + Math.sin(a / (double) rate * (frequency[b] * Math.PI)) * .2d);
                frequency[b]+=phaseRamp;
            }

            // fade in at the start of the first half
            if(a < fadeInSamples && a < length / 2)
                sum[a] = (float)(sum[a] * (double) a / fadeInSamples);

            // fade out at the end of the second half
            if(a > length - fadeOutSamples && a > length / 2)
                sum[a] = (float)(sum[a] * (double)(length - a) / fadeOutSamples);

            // Scales the summed sample from the range -1..1 to a byte in -127..127.
            result[a] = (byte)(sum[a] * 127);
        }

        return result;
    }
}
