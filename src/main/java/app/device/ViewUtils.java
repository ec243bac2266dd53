/*
 * Walks view trees, reads key-value data from view tags, and fades views in or out while enabling
 * or disabling their subtrees. collectViews gathers the views that fadeInView and fadeOutView
 * toggle. Both fade methods then wait the delay, switch to the UI thread through the activity and
 * animate alpha. hasTagValue and parseTagValue match tags against the English string for a
 * resource id, so the result does not depend on the UI language. parseTagValue expects
 * comma-separated entries of the form key#value.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.LocaleResources;
import app.log.Logger;
import app.resources3.StringResourceIds;

import com.google.android.material.navigation.NavigationView;

import app.common.DebugFlags;
import support.core.util.MainThread;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ViewUtils {

	/**
	 * Depth-first walk that adds each view whose class is assignable to viewClass, parents before
	 * children, each view once. A null view only logs.
	 */
	public static <T extends View> void collectViews(Context context, List<T> list, Class<T> viewClass, View view) {
		if (view != null) {
			if (DebugFlags.enabled) {
				Logger.log(Logger.builder("J42UV0983D: Checking view: ").append(view.getClass().getSimpleName()).toString());
			}
			if (viewClass.isAssignableFrom(view.getClass()) && !list.contains(view)) {
				list.add((T) view);
			}
			// Header?
			if (view instanceof NavigationView) {
				// The header views are walked as well.
				for (int h = 0; h != ((NavigationView) view).getHeaderCount(); ++h) {
					collectViews(context, list, viewClass, ((NavigationView) view).getHeaderView(h));
				}
			}
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				for (int x = 0; x != vg.getChildCount(); ++x) {
					View childView = vg.getChildAt(x);
					// A child of viewClass is added here; the recursive call below then skips it.
					if (childView != null && viewClass.isAssignableFrom(childView.getClass()) && !list.contains(childView))  {
						list.add((T) childView);
					}
					// Null children are passed on too; the recursive call then only logs them.
					collectViews(context, list, viewClass, childView);
				}
			}
		} else {
			if (DebugFlags.enabled) {
				Logger.log(" FAILED: " + view + " " + viewClass.getSimpleName());
			}
		}
	}

	/**
	 * The match is a substring test, so a key of size also matches a tag holding fontsize. The
	 * main tag is checked first, then the three extra keyed tags, and the first hit wins. view
	 * must not be null.
	 */
	public static boolean hasTagValue(Context context, View view, int id) {
		LocaleResources resources = LocaleResources.getInstance();
		boolean result = false;
		Object sourceValue = view.getTag();
		// Compare value
		if (sourceValue instanceof String) {
			String keyName = resources.getEnglishString(id);
			if (((String) sourceValue).contains(keyName)) {
				result = true;
			}
		}
		// Compare extra tags
		if (!result) {
			String keyName2 = LocaleResources.getInstance().getEnglishString(id);
			Object[] toTestTags = {view.getTag(StringResourceIds.j42tag_DYNAMIC_EXTRA_KEY_A)
			, view.getTag(StringResourceIds.j42tag_DYNAMIC_EXTRA_KEY_B)
					, view.getTag(StringResourceIds.j42tag_DYNAMIC_EXTRA_KEY_C)};


			for (Object nextTag : toTestTags) {
				// Are we similar
				if (nextTag instanceof String) {
					if (((String) nextTag).contains(keyName2)) {
						result = true;
						break;
					}
				}
			}

		}
		return result;
	}

	/**
	 * Expects a tag such as size#10,color#ff0000. Entries are split on commas, the first entry
	 * containing the key is split on #, and its second part is parsed in radix. With key color and
	 * radix 16 the result is 0xff0000, that is 16711680. No match, a missing or unparsable value,
	 * or a non-String tag all return 0.
	 */
	public static int parseTagValue(Context context, View view, int id, int radix) {
		LocaleResources resources = LocaleResources.getInstance();
		int result = 0;
		Object sourceValue = view.getTag();
		// Compare value
		if (sourceValue instanceof String) {
			try {
				String keyName = resources.getEnglishString(id);
				StringTokenizer st = new StringTokenizer((String) sourceValue, ",", false);
				while (st.hasMoreTokens()) {
					String next = st.nextToken();
					if (next.contains(keyName)) {
						st = new StringTokenizer(next, "#", false);
						st.nextToken();
						// The value is parsed as a long and then cast, keeping the low 32 bits, so
						// ffffffff in radix 16 gives −1.
						result = (int) Long.parseLong(st.nextToken(), radix);
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static void fadeOutView(final Activity activity,
								   final long delay
			, final long fadeMillis
			, final View source
			, final Runnable action) {
		// Views are collected at call time, the source among them, so views added during the delay
		// are not disabled. After the fade the action runs; then the source becomes GONE and no
		// longer takes layout space.
		final List<View> views = new ArrayList<View>();
		collectViews(activity, views, View.class, source);			// Collect affected
		MainThread.postDelayed(delay, new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (final View nextView : views) {
							nextView.setEnabled(false);
						}
						source.animate().alpha(0.0f).setDuration(fadeMillis).withEndAction(new Runnable() {
							@Override
							public void run() {
								if (action != null) {
									action.run();
								}
								source.setVisibility(View.GONE);
							}
						}).start();
					}
				});
			}
		});
	}

	public static void invalidateView(final Context context, final View source) {
		// Off the main thread with a context that is not an Activity, nothing is invalidated.
		if (UiHelper.isOnMainThread()) {
			source.invalidate();
		}
		else if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					source.invalidate();
				}
			});
		}
	}


	public synchronized static void fadeInView(final Activity activity
			, final long delay, final long showMillis
			, final View source, final Runnable action) {
		final List<View> views = new ArrayList<>();
		ViewUtils.collectViews(activity, views, View.class, source);			// Collect affected
		MainThread.postDelayed(delay, new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (final View nextView : views) {
							// Re-enables the source and every descendant, including views that
							// were disabled for other reasons.
							nextView.setEnabled(true);
						}
						// Made visible before animating, so a view left GONE by fadeOutView
						// reappears. Alpha animates from its current value, which after
						// fadeOutView is 0.
						source.setVisibility(View.VISIBLE);
						source.animate().alpha(1.0f).setDuration(showMillis).withEndAction(new Runnable() {
							@Override
							public void run() {
								if (action != null) {
									action.run();
								}
							}
						}).start();
					}
				});
			}
		});
	}

	/**
	 * Sets each attribute on the view as a tag under its key. Null views or attributes do nothing.
	 */
	public static void applyAttributes(final View view, final java.util.Map<Integer, Object> attributes) {
		if (view != null && attributes != null) {
			for (java.util.Map.Entry<Integer, Object> entry : attributes.entrySet()) {
				// Keyed setTag needs keys that are application resource ids; Android throws
				// IllegalArgumentException for any other key.
				view.setTag(entry.getKey(), entry.getValue());
			}
		}
	}
}
