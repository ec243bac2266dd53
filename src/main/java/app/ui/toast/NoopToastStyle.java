package app.ui.toast;

import app.device.FlagBinder;

/**
 * Changes nothing on the toast. ToastEntry ignores its style argument.
 */
public final class NoopToastStyle implements FlagBinder {
	/** Leaves the toast as it is. */
	@Override
	public void bind(QueuedToast toast, android.widget.TextView title, android.widget.TextView subtitle) {
	}
}
