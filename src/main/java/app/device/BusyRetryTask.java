/*
 * Runnable that calls playBusyTone again with the stored listener's context and repeat flag,
 * retrying a busy tone.
 */
package app.device;

public class BusyRetryTask implements Runnable {

    public final ToneListener listener;

    public BusyRetryTask(ToneListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToneHelper.playBusyTone(listener.context, listener.repeat);
    }
}
