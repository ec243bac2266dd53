/*
 * Applies a ProtectTask's mode to the system bars through ImmersiveController, then fades the
 * task's non-null views out and marks them GONE, or fades them in.
 */
package app.device;

import android.view.View;

public class ImmersiveToggleTask implements Runnable {
	public final ProtectTask task;
	
	public ImmersiveToggleTask(final ProtectTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.hide) {
			// No views are passed here, so setImmersiveMode changes only the bars and the action
			// bar.
			ImmersiveController.setImmersiveMode(task.activity, task.mode, true);
			if (task.views != null) {
				for (View v : task.views) {
					if (v != null) {
						ViewUtils.fadeOutView(task.activity, 0L, 1000L, v, null);
						v.setVisibility(View.GONE);
					}
				}
			}
		} else {
			ImmersiveController.setImmersiveMode(task.activity, task.mode, false);
			if (task.views != null) {
				for (View v : task.views) {
					if (v != null) {
						ViewUtils.fadeInView(task.activity, 0L, 1000L, v, null);
					}
				}
			}
		}
	}

}
