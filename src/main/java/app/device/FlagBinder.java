/*
 * Callback type that receives a QueuedToast together with its title and subtitle TextViews.
 */
package app.device;

import android.widget.TextView;

import app.ui.toast.QueuedToast;

public interface FlagBinder {
    public void bind(QueuedToast toast, TextView title, TextView subtitle);
}
