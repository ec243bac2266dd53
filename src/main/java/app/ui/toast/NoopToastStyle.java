package app.ui.toast;

import app.device.FlagBinder;

/**
 * Adds no members. ToastEntry ignores its style argument.
 */
public final class NoopToastStyle implements FlagBinder {
}
