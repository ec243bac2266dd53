package app.ui.toast;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class TrackedToast extends QueuedToast {

	/**
	 * Every TrackedToast adds itself here when it is constructed. The set holds weak references, so
	 * a toast and its context are freed once nothing else holds them.
	 */
	public final static Set<QueuedToast> allToasts = Collections.newSetFromMap(new WeakHashMap<QueuedToast, Boolean>());

	public TrackedToast(Context context) {
		super(context);
		allToasts.add(this);
	}
}
