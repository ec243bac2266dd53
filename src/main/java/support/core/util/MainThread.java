package support.core.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once after a delay on a background timer thread (not the UI thread): the tasks that touch views go
 * back to the UI thread themselves.
 */
public class MainThread {

    public MainThread() {
    }

    public static void postDelayed(final long delayMillis, final Runnable task) {
        final Timer timer = new Timer("J42-delayed", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, Math.max(0L, delayMillis));
    }
}
