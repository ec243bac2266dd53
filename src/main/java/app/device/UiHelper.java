/*
 * Schedules work on the UI thread or on a timer thread, and reports whether the caller is on the
 * main thread. runAfterHiding always does its view changes on the main thread. Called elsewhere,
 * it re-posts itself through the activity and starts over. On the main thread it hides the given
 * views at once, waits the delay, then runs the action and shows the views again.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.log.Logger;
import lib.core.base.util.error.AppException;
import support.core.util.MainThread;

import java.util.Timer;
import java.util.TimerTask;

public class UiHelper extends MainThread {

	public static void runAfterHiding(final Activity activity, final long delay, final Runnable action, final View ... views) {

		if (isOnMainThread()) {
			if (views!= null) {
				for (View view : views) {
					// INVISIBLE keeps each view's layout space, so the screen does not reflow
					// while the action is pending; the views passed must not be null.
					view.setVisibility(View.INVISIBLE);
				}
			}
			MainThread.postDelayed(delay, new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							action.run();
							if (views!= null) {
								for (View view : views) {
									view.setVisibility(View.VISIBLE);
								}
							}

						}
					});
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Re-entering on the UI thread means the views are never hidden from a
					// background thread.
					runAfterHiding(activity, delay, action, views);
				}
			});
		}
	}

	/**
	 * Each call starts a new Timer, and task runs on that timer's thread, not on the UI thread. The
	 * timer is cancelled after the task, which ends its thread.
	 */
	public static void runDelayed(final Context context, long delayMillis, final Runnable task) {
		try {
			final Timer timer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						timer.cancel();
					}
				}
			};

			timer.schedule(tt, delayMillis);

		} catch (Exception e) {
			// Scheduling failures, such as a negative delay rejected by Timer.schedule, are logged
			// rather than thrown, and the task then does not run.
			Logger.log(new AppException("J42UT0068E:" , e));
		}
	}

	public static boolean isOnMainThread() {
		// Can be called from any thread, including threads without a Looper of their own.
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

}
