package app.ui.toast;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TrackedToast extends QueuedToast {

	/**
	 * Every TrackedToast adds itself here when it is constructed. The list holds strong
	 * references.
	 */
	public final static List<QueuedToast> allToasts = new ArrayList<QueuedToast>();

	public TrackedToast(Context context) {
		super(context);
		allToasts.add(this);
	}
}
