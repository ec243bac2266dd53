package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Stack;

public abstract class QueuedToast {
	/**
	 * A Stack, but its iterator runs from the oldest entry first. Removing through the iterator
	 * therefore shows toasts in FIFO order.
	 */
	public static final Stack<ToastEntry> pendingToasts = new Stack<>();

	public class ToastEntry {
		public QueuedToast owner;

		public ToastEntry(QueuedToast owner, NoopToastStyle style) {
			this.owner = owner;
		}

	}

	public static Thread displayThread = null;

	public boolean running = false;
	public final Toast toast;

	public QueuedToast(Context context) {
		toast = new Toast(context);
	}

	public void enqueue() {
		// This lock guards both pendingToasts and displayThread.
		synchronized (ToastEntry.class) {
			pendingToasts.push(new ToastEntry(this, null));
			if (displayThread == null) {
				displayThread = new Thread(new Runnable() {
					// Each shown toast gets 3500 ms before the next one is taken.
					long displayDuration = 3500;

					public void run() {
						running = true;
						while (running) {
							synchronized (ToastEntry.class) {
								if (!pendingToasts.isEmpty()) {
									Iterator<ToastEntry> it = pendingToasts.iterator();
									if (it.hasNext()) {
										ToastEntry entry = it.next();
										it.remove();
										entry.owner.toast.show();
									}
								}
							}
							try {
								Thread.sleep(displayDuration);
							} catch (InterruptedException e) {
							}
							displayDuration = 3500;
							// The thread ends once the queue is empty after a wait. The next
							// enqueue then starts a new thread; the lock keeps an enqueue from
							// slipping in between the check and the reset.
							synchronized (ToastEntry.class) {
								if (pendingToasts.isEmpty()) {
									running = false;
									displayThread = null;
									break;
								}
							}
						}
					}
				});
				// As a daemon thread, it does not keep the process alive.
				displayThread.setDaemon(true);
				displayThread.start();
			}
		}
	}
}
