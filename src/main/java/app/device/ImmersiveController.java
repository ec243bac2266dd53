/*
 * Hides or shows an activity's system bars, its action bar and any given views by setting or
 * clearing groups of system UI flags picked by a mode index, and records the last request in
 * static state that an optional listener is told about. As a lifecycle participant it pushes the
 * decor view's visibility bits on pause and pops them on resume. It also stores Serializable
 * objects in shared preferences as Base64 text of converted bytes, checks whether an intent
 * resolves to an activity, and tests connectivity, optionally followed by TCP connects to DNS
 * servers, reporting a Boolean through callbacks. All state is static, so every instance and
 * caller shares it.
 */
package app.device;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.convert.TypeConverter;
import app.ui.Lifecycle;
import app.log.Logger;
import app.remoteconfig.FirebaseCrash;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;
import support.core.util.MainThread;

/**
 * This class provides a means of hiding the system status and action bars.
 */
public class ImmersiveController implements Lifecycle {

	/**
	 * System UI flags applied for each mode.
	 */
	public static int[][] flagMasks = new int[12][];
	
	static {
		// Mode 0 never ORs these bits; setImmersiveMode uses the window's FLAG_FULLSCREEN for it
		// instead, but the entry must be non-null to pass the null check there.
		flagMasks[0] = new int[] { 0x0 };
		flagMasks[1] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 
		                           View.SYSTEM_UI_FLAG_FULLSCREEN,
		                           View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY };
		flagMasks[2] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_FULLSCREEN,};
		flagMasks[3] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,};
		flagMasks[4] = new int[] { View.SYSTEM_UI_FLAG_FULLSCREEN,};
		flagMasks[5] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_IMMERSIVE};
		flagMasks[6] = new int[] { View.SYSTEM_UI_FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY};
		flagMasks[7] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY};
		flagMasks[8] = new int[] { View.SYSTEM_UI_FLAG_LAYOUT_STABLE, 
								   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, 
								   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, 
				                   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 
				                   View.SYSTEM_UI_FLAG_FULLSCREEN, 
				                   View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY };
		flagMasks[9] = new int[] { View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION,  
				                   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, 
				                   View.SYSTEM_UI_FLAG_LAYOUT_STABLE };
		flagMasks[10] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, View.SYSTEM_UI_FLAG_FULLSCREEN };
		flagMasks[11] = new int[] { View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN };
	}

	/**
	 * Mode values are indexes into flagMasks.
	 */
	static final int MODE_DEFAULT = 0;
	static final int MODE_FULLSCREEN = 1;
	static final int MODE_READER_FULLSCREEN_NO_HIDE = 10;
	static final int MODE_READER_WITH_STATUS_BAR = 11;
	/**
	 * Used whenever setImmersiveMode gets a negative mode.
	 */
	public static int defaultMode = MODE_FULLSCREEN;

	/**
	 * Last hide value passed to setImmersiveMode, which is what the callback receives.
	 */
	public static boolean hidden = false;
	
	public static Callback<Void,Boolean> callback = null;
	
	/**
	 * Set only by init; checkManaged just logs when it is false and never blocks a call.
	 */
	public static boolean managed = false;
	@Override
	public void init() { managed = true; }
	public static void checkManaged() {
		if (!managed && Logger.isEnabled("")) {
			Logger.debug("J42UA1267D: Controller is not managed.");
		}
	}

	/**
	 * Called right after a dialog that needs the user's attention is shown (a tone follows); it
	 * records the alert in the debug log.
	 */
	public static void notifyUser() {
		checkManaged();
		if (DebugFlags.enabled) Logger.log("J42UA0099D: notify user. hidden:" + hidden);
	}

	/**
	 * Saved system UI visibility values, restored last in, first out.
	 */
	public static Queue<Integer> savedVisibilities = Collections.asLifoQueue(new LinkedList<Integer>());

	/**
	 * Shows or hides the system bars according to the given mode.
	 */
	public static void setImmersiveMode(final Activity a, int mode, boolean hide, final View... views) {
		
		checkManaged();
		hidden = hide;
		
		// Only negative values are remapped; any other mode is used as given.
		if (mode < 0) mode = defaultMode;
		
		if (hide) {
			// INVISIBLE rather than GONE, so the views keep their layout space while the bars are
			// hidden.
			for (View v : views) {
				v.setVisibility(View.INVISIBLE);
			}
			final View decor = a.getWindow().getDecorView();
			if (decor != null && mode >= 0 && mode < flagMasks.length && flagMasks[mode] != null) {
				// Existing bits are kept and the mode's flags are ORed in, so mode 4 adds only
				// SYSTEM_UI_FLAG_FULLSCREEN and leaves any other set bits alone.
				int flg = decor.getSystemUiVisibility();
				if (mode != MODE_DEFAULT) {
					for (int i : flagMasks[mode]) {
						flg |= i;
					}
					decor.setSystemUiVisibility(flg);
				} else {
					// The default mode works through the window attribute instead of decor flags.
					WindowManager.LayoutParams attrs = a.getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					a.getWindow().setAttributes(attrs);
				}
			} else {
				if (DebugFlags.enabled) Logger.log(Logger.builder("Error: ").append(flagMasks.length).append(" ").append(flagMasks[mode]).toString());
			}
			// A support action bar is only available on an AppCompatActivity.
			if (a instanceof AppCompatActivity) {
				final ActionBar ab = ((AppCompatActivity)a).getSupportActionBar();
				if (ab != null) {
					ab.hide();
				}
			}
		} else {
			final ActionBar ab = ((AppCompatActivity)a).getSupportActionBar();
			if (ab != null) {
				ab.show();
			}
			for (View v : views) {
				v.setVisibility(View.VISIBLE);
			}
			final View decor = a.getWindow().getDecorView();
			if (decor != null && mode >= 0 && mode < flagMasks.length && flagMasks[mode] != null) {
				int flg = decor.getSystemUiVisibility();
				if (mode != MODE_DEFAULT) {
					for (int i : flagMasks[mode]) {
						// Only this mode's flags are cleared: hiding with mode 8 and then showing
						// with mode 3 clears HIDE_NAVIGATION alone, and the layout, fullscreen and
						// sticky bits from mode 8 remain set.
						flg &= ~i;
					}
					decor.setSystemUiVisibility(flg);
					if (DebugFlags.enabled) {
						MainThread.postDelayed(1000L, new Runnable() {
							@Override
							public void run() {
								View view = a.getWindow().getDecorView();
								view.setSystemUiVisibility(view.getSystemUiVisibility());
							}});
					}
				} else {
					WindowManager.LayoutParams attrs = a.getWindow().getAttributes();
					// Undoes the mode 0 hide path by clearing the same window flag.
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					a.getWindow().setAttributes(attrs);
				}
			} else {
				if (DebugFlags.enabled) Logger.log(Logger.builder("Error: ").append(flagMasks.length).append(" ").append(flagMasks[mode]).toString());
			}
		}
		
		// The listener is told the new state after every call, whichever branch ran.
		if (ImmersiveController.callback != null) {
			ImmersiveController.callback.onResult(ImmersiveController.hidden);
		}
	}
	
	/**
	 * Saves the current system UI visibility of the given activity.
	 */
	@Override
	public void onPause(Context o) {
		// Non-activity contexts are ignored; each pause pushes one entry, so nested pause and
		// resume pairs restore in reverse order.
		if (o instanceof Activity) {
			
			final Activity a = (Activity) o;
			checkManaged();
			final View decor = a.getWindow().getDecorView();
			savedVisibilities.add(new Integer(decor.getSystemUiVisibility()));
		}
	}

	/**
	 * Restores the most recently saved system UI visibility.
	 */
	@Override
	public void onResume(Context o) {
		if (o instanceof Activity) {
			
			final Activity a = (Activity) o;
			checkManaged();
			// With an empty queue the view is left as it is; remove takes the most recently pushed
			// value because the queue is LIFO.
			if (savedVisibilities.size() > 0) {

				final Integer i = savedVisibilities.remove();
				if (i != null) {
					a.getWindow().getDecorView().setSystemUiVisibility(i.intValue());
				}
			}
		}
	}

	/**
	 * PROTECT_NOTHING and PROTECT_PORTRAIT_NAVIGATION match no test in setProtectedMode, so both
	 * end up with MODE_READER_FULLSCREEN_NO_HIDE.
	 */
	public enum ProtectMode {
		PROTECT_NOTHING,
		PROTECT_PORTRAIT_NAVIGATION,
		PROTECT_PORTRAIT_STATUS,
		PROTECT_BOTH_STATUS,
		PROTECT_LANSCAPE_STATUS,
		PROTECT_BOTH,
		PROTECT_LANDSCAPE,
		PROTECT_PORTRAIT;
	}
	
	public static void setProtectedMode(final Activity a, final boolean hide, final ProtectMode protectMode, final View... views) {

		checkManaged();
		// When this is false, every step below falls through and the mode is
		// MODE_READER_FULLSCREEN_NO_HIDE.
		final boolean ver = DimensionUtils.supportsImmersive(a);
		// Each later step overrides the earlier one when its own test holds. Example, PROTECT_BOTH
		// in landscape: portraitMode is 10 (not portrait), landscapeMode becomes 1, and both
		// status steps fail and pass 1 along.
		final int portraitMode = ((ver && (protectMode == ProtectMode.PROTECT_PORTRAIT || protectMode == ProtectMode.PROTECT_BOTH)) && !DimensionUtils.isLandscape(a) ? 
				ImmersiveController.MODE_FULLSCREEN :
					ImmersiveController.MODE_READER_FULLSCREEN_NO_HIDE);
		final int landscapeMode = (ver && (protectMode == ProtectMode.PROTECT_LANDSCAPE || protectMode == ProtectMode.PROTECT_BOTH)) && DimensionUtils.isLandscape(a) ?
				ImmersiveController.MODE_FULLSCREEN :
					portraitMode;
		// The status variants keep the status bar by using MODE_READER_WITH_STATUS_BAR.
		final int portraitStatusMode = (ver && (protectMode == ProtectMode.PROTECT_PORTRAIT_STATUS || protectMode == ProtectMode.PROTECT_BOTH_STATUS)) && !DimensionUtils.isLandscape(a) ?
				ImmersiveController.MODE_READER_WITH_STATUS_BAR :
					landscapeMode;
		final int landscapeStatusMode = ver && (protectMode == ProtectMode.PROTECT_LANSCAPE_STATUS || protectMode == ProtectMode.PROTECT_BOTH_STATUS) && DimensionUtils.isLandscape(a) ?
				ImmersiveController.MODE_READER_WITH_STATUS_BAR :
					portraitStatusMode;
		// Only the end of the chain is passed on, after a 5 ms delay on the main thread.
		MainThread.postDelayed(5L, new ProtectTask(a, hide, landscapeStatusMode, views));
	}

	/**
	 * Restores an arbitrary object from a shared preference file.
	 */
	public static <T extends Serializable> T loadObject(Context c, final String id, final String name) {

		checkManaged();
		T o = null;
		try {
			// id names the preference file and name is the key inside it.
			final SharedPreferences sp = c.getSharedPreferences(id, Context.MODE_PRIVATE);
			final String val = sp.getString(name, null);
			if (val != null) {
				// Base64 text is plain ASCII, so ISO_8859_1 turns it back into the same bytes that
				// saveObject wrote.
				byte[] bytes = Base64.decode(val.getBytes(StandardCharsets.ISO_8859_1), Base64.DEFAULT);
				// The cast to T is erased, so a stored object of another type only fails when the
				// caller uses the result.
				o = (T) TypeConverter.convert(Serializable.class, bytes);
			}
		} catch (Exception e) {
			// Any failure is logged and yields null, just like a missing key.
			Logger.log(e);
		}
		return o;
	}
	/**
	 * Stores an arbitrary object in a shared preference file, or removes it when null.
	 */
	@SuppressWarnings("boxing")
	public static <T extends Serializable> void saveObject(Context c, final String id, final String name, T o) {
		
		checkManaged();
		// A null object deletes the key, with the write applied asynchronously.
		if (o == null) {
			final SharedPreferences.Editor editor = c.getSharedPreferences(id, Context.MODE_PRIVATE).edit();
			editor.remove(name);
			editor.apply();
		} else {
			try {
				final SharedPreferences.Editor editor = c.getSharedPreferences(id, Context.MODE_PRIVATE).edit();
				final byte[] bytes = TypeConverter.convert(byte[].class, o);
				String val = new String(Base64.encode(bytes, Base64.DEFAULT), StandardCharsets.ISO_8859_1);
				editor.putString(name, val);

				// commit writes synchronously and returns false on failure; the exception raised
				// here is caught just below and only logged, so callers never see a failed save.
				if (!editor.commit()) {
					throw new ConfigException("J42UA0380E: Failed to save changes.");
				}
			} catch (Exception e) {
				Logger.error("J42UA0722E:", e);
			}
		}
	}
	
	/**
	 * Loads a configuration stored under its class name, falling back to the given default.
	 */
	public static Serializable loadConfig(Context c, Serializable d) {
		
		checkManaged();
		Serializable config = d;
		try {
			// The file is named after the simple class name of d, and the key is the text of its
			// Package, so loadConfig and saveConfig find each other's entry for the same class.
			SharedPreferences sp = c.getSharedPreferences(d.getClass().getSimpleName(), Context.MODE_PRIVATE);
			Package p = d.getClass().getPackage();
			// When getPackage yields null, nothing is read and d is returned.
			if (p != null) {
				final String temp = sp.getString(p.toString(), null);
				if (temp != null) {
					byte[] bytes = Base64.decode(temp.getBytes(StandardCharsets.ISO_8859_1), Base64.DEFAULT);
					config = TypeConverter.convert(Serializable.class, bytes);
				} else {
					config = d;
				}
				// A conversion that yields null falls back to the default as well.
				if (config == null) {
					if (DebugFlags.enabled) Logger.log("J42UA0273W: Unable to obtain shared preferences. Using default configuration. " + d);
					config = d;
				}
			}
		} catch (Exception ex) {
			// An exception leaves config at d, since it is only reassigned after a successful
			// conversion.
			Logger.error("J42UA0581E:", ex);
		}
		if (DebugFlags.enabled) Logger.log(config);
		return (Serializable) config;
	}
	
	/**
	 * Stores a configuration under its class name and returns the serialized byte count.
	 */
	public static long saveConfig(Context c, Serializable data) {
		
		checkManaged();
		long byteCount = 0;
		// Null data saves nothing and returns 0.
		if (data != null) {
			try {
				SharedPreferences.Editor editor = c.getSharedPreferences(data.getClass().getSimpleName(), Context.MODE_PRIVATE).edit();
				final byte[] bytes = TypeConverter.convert(byte[].class, data);
				if (bytes != null) {
					// The count is the raw serialized length, not the Base64 length: 300 bytes
					// returns 300 even though the stored text is longer.
					byteCount = bytes.length;
					if (DebugFlags.enabled) Logger.log("J42UA0445D: SharedPreferences. Saving serialized data. ByteCount:" + byteCount);
				}
				String str = new String(Base64.encode(bytes, Base64.DEFAULT), StandardCharsets.ISO_8859_1);
				Package p = data.getClass().getPackage();
				boolean success = false;
				if (p != null) {
					editor.putString(p.toString(), str);
					success = editor.commit();
				}
				// A null package leaves success false, so this path is logged too; the byte count
				// is still returned, because the exception is caught below.
				if (!success) {
					throw new ConfigException("J42UA0253E: Failed to save changes.");
				}
			} catch (Exception e) {
				Logger.error("J42UA0544E:", e);
			}
		}
		if (DebugFlags.enabled) Logger.log(data);
		return byteCount;
	}
	
	/**
	 * Checks whether any activity handles the intent, skipping those matching an excluded name.
	 */
	public static boolean hasResolvableActivity(Context c, Intent intent, final List<String> exclude) {
		
		checkManaged();
		final PackageManager pkgManager = c.getPackageManager();
		// The query returns every activity that matches the intent; excluded ones are then removed
		// from this list.
		List<ResolveInfo> list = pkgManager.queryIntentActivities(intent, 0);
		for (Iterator<ResolveInfo> i = list.iterator(); i.hasNext(); ) {
			
			final ResolveInfo info = i.next();
			if (DebugFlags.enabled) Logger.log("ResolveInfo " + info);
			if (DebugFlags.enabled) Logger.log("    package: " + info.activityInfo.applicationInfo.packageName);
			if (DebugFlags.enabled) Logger.log("      class: " + info.activityInfo.name);
			// A null exclude list keeps every match.
			if (exclude == null) continue;
			for (String s : exclude) {
				
				// Matching is a substring test on ResolveInfo's text. The first hit removes the
				// entry, and the break stops a second Iterator.remove on the same element, which
				// would throw IllegalStateException.
				if (info.toString().contains(s)) {
					if (DebugFlags.enabled) Logger.log("ResolveInfo EXCLUDE:" + s);
					i.remove();
					break;
				}
			}
		}
		return list.size() > 0;
	}
	
	public static void checkReachable(final Context o, final String keyPrefix,
			final String[] dnsServers, final int port, final Callback<Void,Boolean> f) {
		       
		// The sockets block, so the work is done only off the main thread; on the main thread the
		// call is posted again after 10 ms.
		if (!UiHelper.isOnMainThread()) {
			// Tags socket traffic from this thread for TrafficStats accounting.
			TrafficStats.setThreadStatsTag(1398);
			boolean success = false;
		
			// Servers are tried in order and the loop stops at the first that connects. Each
			// attempt waits at most 1500 ms, so four unreachable servers can take about 6 seconds.
			for (String server : dnsServers) {
            	final Socket socket = new Socket();
            	final InetSocketAddress socketAddress = new InetSocketAddress(server, port);
        	
            	try {
            		socket.connect(socketAddress, 1500);
            		socket.close();
            		success = true; 
            		break;
            	} catch (Exception e) {
            		// A failed socket is still closed, and one event is logged for each failing
            		// server, keyed by the prefix and address.
            		try { socket.close(); } catch (Exception ignored) { }
            		FirebaseCrash.logEvent(o, "EVENT_NODNS:" + keyPrefix + "_" + server);
            	}
            }
			// f runs on this worker thread and gets false when every server failed or the array
			// was empty.
			f.onResult(success);
		} else {

			MainThread.postDelayed(10L, new Runnable() {
				@Override
				public void run() {

					ImmersiveController.checkReachable(o, keyPrefix, dnsServers, port, f);
				}});
		}
	}
	
	
	public static void checkNetwork(final Context o, final String keyPrefix, final boolean checkDns, final Callback<Void,Boolean> callback) {

		// Captured now because the posted runnable later runs on the main thread.
		final boolean isMainThread = UiHelper.isOnMainThread();
		final int delay = 10;
		MainThread.postDelayed(delay, new Runnable() {
			@Override
			public void run() {

				// Starts as true, so a null manager or a thrown exception counts as connected.
				boolean connected = true;
				try {
					final ConnectivityManager manager = (ConnectivityManager) o.getSystemService(Activity.CONNECTIVITY_SERVICE);
					if (manager != null) {
						final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
						if (networkInfo == null || !networkInfo.isConnected()) {
							connected = false;
						}
					}
				} catch (Exception ex) {
					Logger.error("J42UA1371E:", ex);
				}
				// With no callback the lookup still runs but nothing is reported.
				if (callback != null) {
					if (connected) {
						if (!checkDns) {

							// This cast needs o to be an Activity; the same holds for the other
							// runAfterHiding calls below.
							UiHelper.runAfterHiding((Activity) o, delay, new Runnable() {
								@Override
								public void run() {
									callback.onResult(true);
								}}, new View[0]);

						} else {
							// Public DNS resolvers over IPv4 and IPv6 on port 53 unless the settings
							// j42.dns.servers (comma-separated) and j42.dns.port name others;
							// reachability means a TCP connect succeeds.
							final String[] dnsServers = System.getProperty("j42.dns.servers", "8.8.8.8,8.8.4.4,2001:4860:4860::8888,2001:4860:4860::8844").split(",");
					        // Falls back to 53 when the property is missing or not a number.
					        final int port = Integer.getInteger("j42.dns.port", 53);

					        checkReachable(o, keyPrefix, dnsServers, port, new Callback<Void, Boolean>() {
								@Override
								public Void onResult(Boolean reachable) {

									// This runs on the thread where checkReachable finished, and
									// hands the result to ResultRunnable through runAfterHiding.
									UiHelper.runAfterHiding((Activity) o, delay, new ResultRunnable(callback, reachable), new View[0]);
									return null;
								}
							});
						}
					} else {

						// Decided by where checkNetwork was first called, not by where this
						// runnable runs.
						if (isMainThread) {

							UiHelper.runAfterHiding((Activity) o, delay, new Runnable() {
								@Override
								public void run() {
									callback.onResult(false);
								}}, new View[0]);

						} else {
							callback.onResult(false);
						}
					}
				}
			}});
		
	}

	/**
	 * Start and stop need no work; the visibility bits are saved and restored in onPause and
	 * onResume.
	 */
	@Override
	public void onStart(Context context, boolean first) {
		
	}

	@Override
	public void onStop(Context context, boolean last) {
		
	}
	
}
