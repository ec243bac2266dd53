/*
 * Callback that turns a BUSY result from playTone into a retry. When repeat is set, it posts a
 * BusyRetryTask on the main thread 500 ms later, which calls playBusyTone with this listener's
 * context and flag. Other statuses only produce a debug log.
 */
package app.device;

import android.content.Context;
import android.media.MediaPlayer;

import support.core.util.MainThread;
import app.common.DebugFlags;
import app.log.Logger;

public final class ToneListener implements ToneHelper.ToneCallback
{
    public final boolean repeat;
    public final Context context;

    public ToneListener(boolean repeat, Context context)
    {
        this.repeat = repeat;
        this.context = context;
    }

    public void onStatus(MediaPlayer mediaPlayer, ToneHelper.ToneStatus status, int timeRemainingMS)
    {
        if(DebugFlags.enabled) Logger.debug("J42US0499D: Status received. status:" + status + " timeRemainingMS:" + timeRemainingMS);
        // retry shortly while another tone is still playing
        if(status == ToneHelper.ToneStatus.MEDIA_FINISH_BUSY && repeat)
        {
            MainThread.postDelayed(500, new BusyRetryTask(this));
        }
    }
}
