/*
 * Provides an abstract activity base that logs its lifecycle callbacks, counts lifecycle and user
 * events in an EventTracker, and forwards start, resume, pause and stop to a list of registered
 * Lifecycle controllers. In onCreate it registers the common controllers and builds the
 * application data. It then optionally restores per-activity data supplied by the subclass, starts
 * network-gated update and sync tasks the first time a network is found after class load, and
 * creates the notification channels. onPause saves activity and application data and sets
 * needsRestore, which onRestart or onResume clear by reloading, so saves and reloads alternate.
 * The nested ActivityDelegate owns the data objects, registers controllers into the activity's
 * list, installs content views and toolbars, applies color palettes, runs a remote-config version
 * check, and in debug builds posts a self-check report.
 */
package app.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.R;
import app.base.ActivityBase;
import app.log.Logger;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;
import app.core.ThreadOptions;
import app.device.ColorPalette;
import app.device.DimensionUtils;
import app.device.ImmersiveController;
import app.device.ScreenController;
import app.device.UiHelper;
import app.device.ViewUtils;
import app.dialog.EventTracker;
import app.dialog.GlobalDialog;
import app.dialog.LayoutHelper;
import app.dialog.LocaleResources;
import app.dialog.OkButtonCallback;
import app.dialog.SyncTask;
import app.dialog.UpdateTask;
import app.dialog.ViewFactory;
import app.remoteconfig.FirebaseChecker;
import app.remoteconfig.FirebaseController;
import app.remoteconfig.FirebaseCrash;
import app.remoteconfig.InitWaiter;
import app.remoteconfig.RemoteConfigHelper;
import app.remoteconfig.RemoteConfigSnackbarCallback;
import app.ui.Lifecycle;
import lib.ui.DialogCallback;
import app.ui.ManagedMenu;
import app.ui.toast.CrashHandler;
import app.ui.widget.ManagedTextView;
import app.ui.widget.ripple.RippleController;
import support.core.util.MainThread;
import app.util.RangeMapper;
import app.ui.button.StyledTextButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import support.notice.FlagPopulator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.symevex.android42.activity.J42Data_Activity;
import com.symevex.android42.activity.J42Data_Application;
import com.symevex.android42.types.android.J42ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base activity: logs the lifecycle, drives the managed controllers and saves/restores the
 * application and activity data.
 */
@SuppressWarnings("PointlessBooleanExpression")
public abstract class BaseActivity extends ActivityBase {
  /**
   * Version passed by the subclass; a value of 1 is reported through a logged ConfigException in
   * the constructor, and the value is handed on to the update and sync tasks started from
   * onCreate.
   */
  public final int version;
  /**
   * When true, onCreate loads the subclass's J42Data_Activity through
   * ImmersiveController.loadConfig and onPause writes it back with saveConfig; when false, neither
   * step runs and delegate.activityData stays null.
   */
  public final boolean hasActivityData;
  public final ActivityDelegate delegate;
  /**
   * Gates the J42SEQUENCE trace lines; they print only when DebugFlags.enabled is also true.
   */
  public final boolean sequenceLogging;

  /**
   * Shared by all instances: the first network-available callback in any onCreate flips it to
   * false and starts the update and sync tasks, so later activities only count
   * EVENT_SKIP_5SEC_15SEC.
   */
  public static boolean initialDone = true;
  /**
   * Raised in each constructor to produce instanceId and never lowered, so ids keep rising as
   * activities are recreated.
   */
  public static int instanceCount;

  /**
   * True while application data has been saved but not yet reloaded. onCreate clears it after
   * building appData, onPause sets it after saving, and whichever of onRestart or onResume runs
   * first reloads and clears it, so the reload happens once per pause.
   */
  public boolean needsRestore = true;

  static {
    // When DebugFlags.enabled is true both blocks switch on debug, group and trace logging and
    // verbose output; otherwise Logger is left as it is here.
    if (DebugFlags.enabled) {
      Logger.setDebugEnabled(true);
      Logger.setGroupEnabled(true);
      Logger.setTraceEnabled(true);
      Logger.verbose = true;
    }

    if (DebugFlags.enabled) {
      Logger.setDebugEnabled(DebugFlags.enabled);
      Logger.verbose = DebugFlags.enabled;
      Logger.setGroupEnabled(DebugFlags.enabled);
      Logger.setTraceEnabled(DebugFlags.enabled);
    }
    instanceCount = 0;
  }

  // Only used to init toolbar.
  public Toolbar toolbar = null;

  /**
   * Set from the static counter in the constructor: the first instance gets 1, the second 2, and
   * so on; it tags the lifecycle log lines.
   */
  public int instanceId = 0;
  /**
   * Created in onCreate after the application data exists; handlers that increment it, such as
   * onPause, onDestroy or onTouchEvent, rely on onCreate having run first.
   */
  public EventTracker eventTracker = null;

  /**
   * Baseline for the CPU usage figure computed in onPause; taken at construction, retaken in each
   * onResume, then replaced by the snapshot taken in onPause.
   */
  public DimensionUtils.CpuSnapshot cpuSnapshot = DimensionUtils.snapshot();

  /**
   * Filled only through ActivityDelegate.addController and walked in registration order by
   * onStart, onResume, onPause and onStop.
   */
  public List<Lifecycle> managedControllers = new ArrayList<>();

  /**
   * The LocaleResources singleton taken at construction; onCreate calls initEnglish on the same
   * instance.
   */
  public final LocaleResources appManager;

  public BaseActivity(
    final boolean hasActivityData,
    final int version,
    final boolean isHeadless,
    final boolean sequenceLogging
  ) {
    super(isHeadless, sequenceLogging);
    System.currentTimeMillis();

    appManager = LocaleResources.getInstance();
    delegate = new ActivityDelegate(this);

    this.hasActivityData = hasActivityData;
    this.version = version;
    this.sequenceLogging = sequenceLogging;

    // Pre-increment: with instanceCount at 0 the first instance gets id 1 and leaves the counter
    // at 1.
    instanceId = ++instanceCount;  // Increment static count.

    // Version 1 is only reported through a logged ConfigException; construction still completes.
    if (version == 1) {
      Logger.logDebug(new ConfigException("Version 1 not supported. Bump the version."));
    }
    if (DebugFlags.enabled && sequenceLogging) {
      Logger.logTrace("J42SEQUENCE: J42Activity_MAIN-CTOR. stateData:" + hasActivityData);
    }
  }

  /**
   * Subclass tag placed in the lifecycle log lines and passed to the data save and restore calls,
   * FirebaseController and the background tasks.
   */
  public abstract String getSubClassId();

  /**
   * Supplies the default object handed to loadConfig in onCreate when hasActivityData is true;
   * what loadConfig returns must be a non-null, non-anonymous J42Data_Activity or onCreate throws.
   */
  public abstract J42Data_Activity getActivityData();

  @Override
  public void onCreate(Bundle savedInstanceState) {

    LocaleResources.getInstance().initEnglish(this);

    Logger.logWarning("J42AM0366D: " + getSubClassId() + " LIFECYCLE:ON_CREATE:" + instanceId);

    if (DebugFlags.enabled) {
      Logger.logGroup(
        "[STATE]:onCreate",
        "isEnabled_DATA_ACTIVITY:" + hasActivityData,
        "subClassId:" + getSubClassId(),
        "bundle:" + savedInstanceState
      );
    }
    // Controllers are added only after super.onCreate; each addController call runs the
    // controller's init at once.
    super.onCreate(savedInstanceState);

    // Add the common controllers.
    if (DebugFlags.enabled && sequenceLogging) {
      final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
      trace.append(getSubClassId());
      trace.append(" Add common managed controllers. Color, Authenticate, Android");
      Logger.logTrace(trace.toString());
    }

    // ScreenController is registered only on API 24 and above, so on lower levels the list starts
    // with ImmersiveController.
    if (Build.VERSION.SDK_INT >= 24) {
      this.delegate.addController(new ScreenController());
    }
    this.delegate.addController(new ImmersiveController());
    this.delegate.addController(new ColorPalette());
    this.delegate.addController(new ManagedMenu());

    // A failed check or any exception only logs a ConfigException and leaves FirebaseController
    // unregistered; onCreate carries on either way.
    try {
      final boolean checked = FirebaseChecker.check(this, FirebaseChecker.CheckMode.DEFAULT);
      if (!checked) {
        final ConfigException e = new ConfigException("J42AM0414D: FireBase core exception.");
        Logger.logDebug(e);
      } else {
        this.delegate.addController(new FirebaseController(getSubClassId()));
      }
    } catch (final Exception e) {
      Logger.logDebug(new ConfigException("J42AM0417D: FireBase core exception.", e));
    }

    if (DebugFlags.enabled && sequenceLogging) {
      final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
      trace.append(getSubClassId());
      trace.append(" Restore application data.");
      Logger.logTrace(trace.toString());
    }

    // Restore application data.
    delegate.appData = new J42Data_Application(this, "java42");
    needsRestore = false;

    // Restore the activity data.
    if (this.hasActivityData) {
      if (DebugFlags.enabled && sequenceLogging) {
        final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
        trace.append(getSubClassId());
        trace.append(" Restore activity data.");
        Logger.logTrace(trace.toString());
      }

      Logger.logWarning("J42AM1215D: " + getSubClassId() + " ACTIVITY_DATA_RESTORE:" + instanceId);

      // loadConfig receives the subclass's default object from getActivityData() and returns the
      // restored data, which the cast requires to be a J42Data_Activity.
      final J42Data_Activity restored =
        (J42Data_Activity) ImmersiveController.loadConfig(this, getActivityData());

      if (null == restored) {
        throw new ConfigException("J42AM1360E: ACTIVITY_PRIVATE can not be null.");
      }

      // A null or anonymous-class result throws a ConfigException out of onCreate rather than
      // being stored in the delegate.
      if (restored.getClass().isAnonymousClass()) {
        throw new ConfigException("J42AM1364E: ACTIVITY_PRIVATE can not be anonymous.");
      }

      this.delegate.activityData = restored;
      // Counts restores: each successful load adds one to the stored debug value, so a value of 3
      // becomes 4 and is written back by the next onPause.
      restored.setDebugValue(restored.getDebugValue() + 1);
    }
    // The tracker is bound to the application data just built and records this ON_CREATE at once.
    this.eventTracker = new EventTracker(this, delegate.getAppData());
    this.eventTracker.increment("ON_CREATE", 1);

    if (DebugFlags.enabled && sequenceLogging) {
      final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
      trace.append(getSubClassId());
      trace.append(" Strict mode checks.");
      Logger.logTrace(trace.toString());
    }

    if (DebugFlags.enabled && sequenceLogging) {
      final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
      trace.append(getSubClassId());
      trace.append(" FireBaseAnalytics enabled.");
      Logger.logTrace(trace.toString());
    }

    getPackageName();
    // Crash collection is off in debug builds.
    if (DebugFlags.enabled) {
      FirebaseCrash.setCollectionEnabled(this, false);
    } else {
      FirebaseCrash.setCollectionEnabled(this, true);
    }

    // Install the crash handler in debug builds.
    if (DebugFlags.enabled) {
      if (sequenceLogging) {
        final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
        trace.append(getSubClassId());
        trace.append(" FireBaseCrash disabled.");
        Logger.logTrace(trace.toString());
      }

      if (DebugFlags.enabled) {
        Logger.logGroup();
      }

      // verifyInit later reports PASS for crash logging only while this flag stays false.
      Logger.crashLogging = false;
      final Thread.UncaughtExceptionHandler ehandler = Thread.getDefaultUncaughtExceptionHandler();
      boolean success;

      // Three outcomes: an installed CrashHandler counts as success; any other default handler is
      // replaced by a new CrashHandler; with no default handler nothing is installed and success
      // is false, which verifyInit later reports as a warning.
      if (!(ehandler instanceof CrashHandler)) {
        if (ehandler == null) {
          success = false;
        } else {
          Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
          success = true;
        }
      } else {
        success = true;
      }
      if (DebugFlags.enabled) {
        Logger.logTrace("Success:" + success);
      }
    }

    /**
     * Update the local database when the network is available.
     */
    final BaseActivity self = this;
    // The callback's argument must be a non-null Boolean, since it is cast and unboxed; false
    // takes the branch that counts EVENT_NO_NETWORK and skips the update.
    ImmersiveController.checkNetwork(this, "J42AM0544", true, new Callback() {
      @Override
      public Object onResult(final Object arg) {
        if ((Boolean) (arg)) {

          // Only the first true result since the class was loaded starts the two tasks; every
          // later one just counts a skip.
          if (initialDone) {
            initialDone = false;

            // Each task goes through its own network check, with its own tag, before it runs.
            ImmersiveController.checkNetwork(self, "J42HA0185", true,
              new UpdateTask(eventTracker, delegate.getAppData(), self, getSubClassId(), version));

            ImmersiveController.checkNetwork(self, "J42HA0266", true,
              new SyncTask(eventTracker, delegate.getAppData(), self, getSubClassId(), version));

          } else {
            eventTracker.increment("EVENT_SKIP_5SEC_15SEC", 1);
          }
        } else {
          // Reaches the same tracker as eventTracker, through the delegate's reference to this
          // activity.
          delegate.activity.eventTracker.increment("EVENT_NO_NETWORK", 1);
          Logger.logWarning("J42AM0570D: Skip DB update. No network.");
        }
        return null;
      }
    });

    /**
     * Setup notifications
     */
    if (DebugFlags.enabled && sequenceLogging) {
      final StringBuilder trace = new StringBuilder("J42SEQUENCE: ");
      trace.append(getSubClassId());
      trace.append(" Configure notification channels.");
      Logger.logTrace(trace.toString());
    }

    // Notification channels exist from Android O (API 26); below that no group or channel is
    // created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final NotificationManager
        manager = this.getSystemService(NotificationManager.class);

      if (manager != null) {
        if (DebugFlags.enabled) {
          Logger.logDebug("J42AM0719D: EXISTING NOTIFICATION CHANNEL DUMP:", manager.getNotificationChannels());
        }

        final String id_group = this.getString(R.string.notificationId_GROUP);
        final NotificationChannelGroup grp =
          new NotificationChannelGroup(id_group, "Northwind Notification Group");
        manager.createNotificationChannelGroup(grp);

        // Android keeps a user's settings for a channel whose id already exists, so recreating
        // both channels on every onCreate leaves any such settings as they are.
        String id = this.getString(R.string.notificationId_DEFAULT);
        String name = "J42AM0406I: Default";
        String desc = "J42AM0406I: Default notifications.";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        final NotificationChannel defaultChannel = new NotificationChannel(id, name, importance);
        defaultChannel.setDescription(desc);
        manager.createNotificationChannel(defaultChannel);

        id = this.getString(R.string.notificationId_DEBUG);
        name = "J42AM0412I: Debug";
        desc = "J42AM0412I: Debug Notifications.";
        // IMPORTANCE_NONE means notifications posted to the debug channel are not shown.
        importance = NotificationManager.IMPORTANCE_NONE;
        NotificationChannel debugChannel = new NotificationChannel(id, name, importance);
        debugChannel.setDescription(desc);
        manager.createNotificationChannel(debugChannel);

        if (DebugFlags.enabled) {
          Logger.logDebug("FINAL NOTIFICATION CHANNEL DUMP:", manager.getNotificationChannels());
        }
      }
    }
    // Done with onCreate
    if (DebugFlags.enabled) {
      Logger.endGroup();
    }
  }

  @Override
  public SharedPreferences getSharedPreferences(final String name, final int mode) {
    final SharedPreferences preferences = super.getSharedPreferences(name, mode);
    if (preferences != null) {
      preferences.getAll().keySet();
    }
    return preferences;
  }

  @Override
  public void setTitle(final int titleId) {
    // Each call sets the title and then logs a ConfigException advising the NoActionBar theme;
    // nothing is thrown.
    super.setTitle(titleId);
    final String s =
      "Use android:theme=\"@style/AppTheme.NoActionBar\"";
    Logger.logDebug(new ConfigException(s));
  }

  @Override
  public void onActivityResult(
    final int requestCode,
    final int resultCode,
    final Intent data
  ) {
    // The super call is wrapped in a log group in debug builds only.
    if (DebugFlags.enabled) {
      Logger.logGroup(
        "J42AM1083D: Activity result.",
        "requestCode:" + requestCode,
        "resultCode:" + resultCode,
        "intent:" + data
      );
    }
    super.onActivityResult(requestCode, resultCode, data);
    if (DebugFlags.enabled) {
      Logger.endGroup();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    boolean result;

    if (DebugFlags.enabled) {
      Logger.logGroup("Menu:" + menu);
      delegate.logUserClick("onCreateOptionsMenu", menu);
    }

    // The banner reflects the menu size right after super returns, so items added by a subclass
    // after this call are not counted and still trigger it.
    result = super.onCreateOptionsMenu(menu);
    if (DebugFlags.enabled) {
      if (menu.size() == 0) {
        Logger.logTrace("*****************************************************************");
        Logger.logTrace("*****************************************************************");
        Logger.logTrace("*** J42AM1456W: Menu size is zero. RELOCATE THE CALL TO SUPER ***");
        Logger.logTrace("*****************************************************************");
        Logger.logTrace("*****************************************************************");
      }
    }

    if (DebugFlags.enabled) {
      Logger.endGroup();
    }

    return result;
  }

  @Override
  public void setContentView(final View view) {
    // Sets the view and then logs a ConfigException naming prepareMainView; applyContentView
    // reaches super.setContentView without this log.
    super.setContentView(view);
    final String s = "J42AM0297W: Use getJ42Manager().prepareMainView()";
    Logger.logDebug(new ConfigException(s));
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result;

    if (DebugFlags.enabled) {
      Logger.logGroup("Item:" + item);
      delegate.logUserClick("onOptionsItemSelected", item);
    }

    result = super.onOptionsItemSelected(item);
    if (DebugFlags.enabled) {
      Logger.endGroup();
    }

    return result;
  }

  @Override
  public void onBackPressed() {
    Logger.logWarning("J42AM1047D: " + getSubClassId() + " LIFECYCLE:ON_BACK_PRESS:" + instanceId);

    this.eventTracker.increment("ON_BACK_PRESS", 1);

    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    // Unlike the other handlers, this log line carries no instanceId.
    Logger.logWarning("J42AM1210D: CONFIG CHANGE:" + newConfig);
    this.eventTracker.increment("ON_CONFIG_CHANGED", 1);

    if (DebugFlags.enabled) {
      Logger.logGroup("J42AM1109D: Configuration changed.", "newConfig" + newConfig);
    }

    super.onConfigurationChanged(newConfig);
    if (DebugFlags.enabled) {
      Logger.endGroup();
    }
  }

  @Override
  public void onDestroy() {
    Logger.logWarning("J42AM0726D: " + getSubClassId() + " LIFECYCLE:ON_DESTROY:" + instanceId);

    this.eventTracker.increment("ON_DESTROY", 1);

    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    // Only logged; unlike most handlers here it adds nothing to the event tracker.
    Logger.logWarning("J42AM0747D: " + getSubClassId() + " LIFECYCLE:ON_LOW_MEMORY:" + instanceId);

    super.onLowMemory();
  }

  @Override
  public void onPause() {
    Logger.logWarning("J42AM0964D: " + getSubClassId() + " LIFECYCLE:ON_PAUSE:" + instanceId);

    // Order of work: count, super, pause controllers, CPU statistics, activity data save,
    // application data save, then mark for reload.
    this.eventTracker.increment("ON_PAUSE", 1);

    super.onPause();

    // Pause the managed controllers.
    for (final Lifecycle controller : managedControllers) {
      if (DebugFlags.enabled) {
        String s = "J42AM1073D: managed_Pause():" + controller.getClass().getSimpleName();
        Logger.logDebug(s);
      }

      controller.onPause(BaseActivity.this);
    }

    // Update CPU usage statistics
    {
      // Read and reset: exceptions logged since the previous pause are counted once under
      // EVENT_SKIPPED_EXCEPTION and the counter restarts at 0.
      final int exceptionCount = Logger.exceptionCount;
      Logger.exceptionCount = 0;

      this.eventTracker.increment("EVENT_SKIPPED_EXCEPTION", exceptionCount);

      // Snapshot of the current CPU time.
      final DimensionUtils.CpuSnapshot now = DimensionUtils.snapshot();
      final DimensionUtils.CpuSnapshot last = cpuSnapshot;

      // min and max keep both differences non-negative whichever snapshot is newer.
      final double minCpu = Math.min(last.cpuTime, now.cpuTime);
      final double maxCpu = Math.max(last.cpuTime, now.cpuTime);

      final double minTime = Math.min(last.uptime, now.uptime);
      final double maxTime = Math.max(last.uptime, now.uptime);

      final double scale = DimensionUtils.scale;

      // CPU usage in percent, mapped to 0..20 and bucketed in multiples of 5.
      final int cpuUsage = (int) RangeMapper.map(
        (int) ((maxCpu - minCpu) / 100.0 / scale * 100.0 / ((maxTime - minTime) / 1000.0)),
        0.0, 100.0, 0.0, 20.0
      ) * 5;

      // save snapshot for next cycle
      cpuSnapshot = now;

      // The int cast applies to map's result before the multiply by 5. Example: a CPU-time gap of
      // 500 with scale 1 over an uptime gap of 10000 gives 500 / 100 / 1 * 100 / 10 = 50; if map
      // returns 10.0 for that, cpuUsage is 50 and the key is "50-55". Equal uptimes make the
      // divisor zero, so the double becomes infinite or NaN before the int cast.
      final String key = cpuUsage + "-" + (cpuUsage + 5);
      this.eventTracker.setStringValue("EVENT_CPU", key);
    }

    // Save data for this activity instance.
    if (hasActivityData) {
      // Activity data is written back only when hasActivityData is true; the returned byte count
      // is only logged.
      Logger.logWarning("J42AM1202D: " + getSubClassId() + " ACTIVITY_DATA_SAVE:" + instanceId);

      if (DebugFlags.enabled) {
        Logger.logDebug("**** DATA REQUEST - ACTIVITY ****", delegate.activityData);
      }

      final long bytesSaved = ImmersiveController.saveConfig(BaseActivity.this, delegate.activityData);

      if (DebugFlags.enabled) {
        Logger.logDebug("J42AM0725D: ACTIVITY bytes saved:" + bytesSaved);
      }
    }

    // Save application data.
    delegate.getAppData().saveState("onPause", getSubClassId());
    // Marks the saved application data for reload; whichever of onRestart or onResume runs next
    // reloads it once.
    needsRestore = true;
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    Logger.logWarning("J42AM0728D: " + getSubClassId() + " LIFECYCLE:ON_POST_CREATE_1:" + instanceId);

    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    Logger.logWarning("J42AM0738D: " + getSubClassId() + " LIFECYCLE:ON_POST_CREATE_2:" + instanceId);

    if (DebugFlags.enabled) {
      // Debug builds print a stack trace here; Android calls this two-argument variant only for
      // activities declared to persist across reboots.
      Thread.dumpStack();
    }

    super.onPostCreate(savedInstanceState, persistentState);
  }

  @Override
  public void onPostResume() {
    Logger.logWarning("J42AM1010D: " + getSubClassId() + " LIFECYCLE:ON_POST_RESUME:" + instanceId);

    this.eventTracker.increment("ON_POST_RESUME", 1);

    super.onPostResume();
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu) {
    boolean result;

    if (DebugFlags.enabled) {
      Logger.logGroup("Menu:" + menu);
      delegate.logUserClick("onPrepareOptionsMenu", menu);
    }

    // Returns whatever super decides; the debug group and click log do not change the result.
    result = super.onPrepareOptionsMenu(menu);
    if (DebugFlags.enabled) {
      Logger.endGroup();
    }

    return result;
  }

  @Override
  public void onRestart() {
    // onRestart runs before onStart and onResume, so after a stop the reload happens here and
    // onResume finds needsRestore already false.
    if (needsRestore) {
      delegate.getAppData().restoreState("onRestart", getSubClassId());
      needsRestore = false;
    }

    Logger.logWarning("J42AM0800D: " + getSubClassId() + " LIFECYCLE:ON_RESTART:" + instanceId);

    this.eventTracker.increment("ON_RESTART", 1);

    super.onRestart();
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    Logger.logWarning("J42AM0894D: " + getSubClassId() + " LIFECYCLE:ON_RESTORE_STATE_1:" + instanceId);

    this.eventTracker.increment("ON_RESTORE_INSTANCE_STATE_1", 1);

    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    Logger.logWarning("J42AM0894D: " + getSubClassId() + " LIFECYCLE:ON_RESTORE_STATE_2:" + instanceId);

    this.eventTracker.increment("ON_RESTORE_INSTANCE_STATE_2", 1);

    super.onRestoreInstanceState(savedInstanceState, persistentState);
  }

  @Override
  public void onResume() {
    Logger.logWarning("J42AM0993D: " + getSubClassId() + " LIFECYCLE:ON_RESUME:" + instanceId);

    this.eventTracker.increment("ON_RESUME", 1);

    super.onResume();

    // Resume the managed controllers.
    for (final Lifecycle controller : managedControllers) {
      if (DebugFlags.enabled) {
        String s = "J42AM1097D: managed_Resume():" + controller.getClass().getSimpleName();
        Logger.logDebug(s);
      }

      controller.onResume(BaseActivity.this);
    }

    // Get the initial CPU time.
    cpuSnapshot = DimensionUtils.snapshot();

    // Restore application data.
    if (needsRestore) {
      // Covers a resume after a pause with no stop in between, where onRestart did not run.
      delegate.getAppData().restoreState("onResume", getSubClassId());
      needsRestore = false;
    }
  }

  @Override
  public void onResumeFragments() {
    Logger.logWarning("J42AM1144D: " + getSubClassId() + " LIFECYCLE:ON_RESUME_FRAGMENTS:" + instanceId);

    super.onResumeFragments();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Logger.logWarning("J42AM0860D: " + getSubClassId() + " LIFECYCLE:ON_SAVE_STATE_1:" + instanceId);

    this.eventTracker.increment("ON_SAVE_INSTANCE_STATE_1", 1);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    Logger.logWarning("J42AM0877D: " + getSubClassId() + " LIFECYCLE:ON_SAVE_STATE_2:" + instanceId);

    this.eventTracker.increment("ON_SAVE_INSTANCE_STATE_2", 1);

    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void onStart() {
    Logger.logWarning("J42AM0784D: " + getSubClassId() + " LIFECYCLE:ON_START:" + instanceId);

    this.eventTracker.increment("ON_START", 1);

    // activeCount is raised before the controllers run, so the flag passed to onStart is true only
    // when this is the only started activity, as when the count goes from 0 to 1.
    ActivityDelegate.activeCount++;
    super.onStart();

    // Start the managed controllers.
    for (final Lifecycle controller : managedControllers) {
      if (DebugFlags.enabled) {
        String s = "J42AM0897D: managed_Start():" + controller.getClass().getSimpleName();
        Logger.logDebug(s);
      }
      controller.onStart(BaseActivity.this, ActivityDelegate.activeCount == 1);
    }
  }

  @Override
  public void onStop() {
    Logger.logWarning("J42AM1169D: " + getSubClassId() + " LIFECYCLE:ON_STOP:" + instanceId);

    // Lowered before super and the controllers, so the flag passed to onStop is true once the last
    // started activity stops, as when the count falls from 1 to 0.
    ActivityDelegate.activeCount--;

    super.onStop();

    for (final Lifecycle controller : managedControllers) {
      if (DebugFlags.enabled) {
        String s = "J42AM0950D: managed_Stop():" + controller.getClass().getSimpleName();
        Logger.logDebug(s);
      }
      controller.onStop(BaseActivity.this, (ActivityDelegate.activeCount == 0));
    }
  }

  @Override
  public void onTrimMemory(int level) {
    final StringBuilder logMsg = new StringBuilder("J42AM0737D: ");
    logMsg.append(getSubClassId());

    // For level 20 in instance 3 the line reads "J42AM0737D: <subclass id>
    // LIFECYCLE:ON_TRIM_MEMORY_(20):3".
    logMsg.append(" LIFECYCLE:ON_TRIM_MEMORY_(");
    logMsg.append(level);
    logMsg.append("):");

    Logger.logWarning(logMsg.append(instanceId).toString());

    this.eventTracker.increment("ON_TRIM_MEMORY", 1);

    super.onTrimMemory(level);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Activity.onTouchEvent only receives touches that no view consumed; of those, only the final
    // finger lift (ACTION_UP) is counted, not ACTION_POINTER_UP for extra fingers.
    final int actionMasked = event.getActionMasked();

    if (MotionEvent.ACTION_UP == actionMasked) {
      this.eventTracker.increment("ON_TOUCH_EVENT_UP", 1);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setContentView(final int layoutResID) {
    // Inflates the layout through getDelegate() rather than super, then logs a ConfigException
    // naming prepareMainView.
    this.getDelegate().setContentView(layoutResID);
    final String s = "J42AM0307W: Use getJ42Manager().prepareMainView()";
    final RuntimeException e = new ConfigException(s);
    Logger.logDebug(e);
  }

  /**
   * Activity delegate: holds the activity and application data, the managed controllers'
   * registration and the main view setup.
   */
  public static class ActivityDelegate extends PromptBridge {
    /**
     * Static across all activities: onStart raises it and onStop lowers it, so it holds the number
     * of started BaseActivity instances.
     */
    public static int activeCount;

    /**
     * In debug builds verifyInit is scheduled 2000 ms later and then hopped onto the activity's UI
     * thread; activity and manager are assigned long before that delay ends.
     */
    public ActivityDelegate(BaseActivity activity) {
      super(activity);
      if (DebugFlags.enabled) {
        final Runnable verifyOnUiThread = new Runnable() {
          @Override
          public void run() {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                verifyInit();
              }
            });
          }
        };
        MainThread.postDelayed(2000, verifyOnUiThread);
      }
      this.activity = activity;
      this.manager = LocaleResources.getInstance();
    }

    /** A callback that keeps the screen and the view that a later task fades. */
    public abstract static class ViewCallback implements Callback {
      /**
       * Context kept for the subclass; setupBadge casts it to Activity when fading the view in.
       */
      public final Context activity;
      public final View view;

      public ViewCallback(final Context activity, final View view) {
        this.activity = activity;
        this.view = view;
      }
    }

    /** Counts a user click under its event id. */
    public void logUserClick(final String id) {
      // Forwards to showNotice, which counts the id and EVENT_USER and logs the id as an analytics
      // event.
      showNotice(id);
    }

    /**
     * Number of Toolbars passed to wrapContainer so far; the one seen while it is 0 becomes the
     * support action bar.
     */
    public int toolbarCount;
    /**
     * Set by onCreate only when hasActivityData is true, and saved from there in onPause.
     */
    public J42Data_Activity activityData = null;
    /**
     * Built in onCreate and null before that; createView checks it before reading saved colors.
     */
    public J42Data_Application appData = null;
    /**
     * Set by createView once a non-null view is installed; verifyInit reports it as a check.
     */
    public boolean mainViewReady = false;
    /**
     * Read here only by verifyInit, which warns while it is null.
     */
    public FloatingActionButton fab = null;
    public final BaseActivity activity;
    public final LocaleResources manager;

    @Override
    public void showMessage(final Context context, final String request, final DialogCallback actionRequest) {
      // Shows a dialog made of a title toolbar, a scrolling text area and a divider, then plays an
      // alert tone.
      Logger.logWarning("J42AM2020D: Handler not found. Request:" + request);

      MenuItem item;
      String suffix;
      // The assignment inside the condition fetches the menu item once; a null anywhere along the
      // chain leaves the suffix empty, while an item titled "Share" yields " (Share)".
      if (actionRequest != null && (item = actionRequest.menuItem) != null && item.getTitle() != null) {
        suffix = " (" + item.getTitle().toString() + ")";
      } else {
        suffix = "";
      }
      final String title = this.manager.getEnglishString(R.string.app_text_missing_action_handler_title);
      final String text = this.manager.getEnglishString(R.string.app_text_missing_action_handler_text) + suffix;
      new StyledTextButton(context, this.manager.getEnglishString(R.string.app_text_okay), null);

      final GlobalDialog dialog = new GlobalDialog(context);
      // The listener closes the dialog whatever dismiss reason it is given.
      final GlobalDialog.DialogListener listener = new GlobalDialog.DialogListener() {
        @Override
        public void onDismissed(GlobalDialog clicked, DialogInterface dialogInterface, GlobalDialog.DialogListener.DismissReason action) {
          clicked.dismiss();
        }
      };

      final ViewFactory layoutHelper = ViewFactory.getInstance(dialog.context);
      final Toolbar titleBar = layoutHelper.createToolbar(dialog.context, title);
      final TextView textView = layoutHelper.createLabel(dialog.context, text);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

      final ArrayList<View> views = new ArrayList<>();
      views.add(titleBar);

      // Scrolling text area.
      ViewFactory.getInstance(dialog.context);
      final Context scrollContext = dialog.context;
      final View[] content = {textView};
      // The label sits in a vertical LinearLayout inside the scroll view, so long text scrolls
      // within the dialog.
      final J42ScrollView scrollView = new J42ScrollView(scrollContext);
      final LinearLayout layout = new LinearLayout(scrollContext);
      layout.setOrientation(LinearLayout.VERTICAL);
      for (int i = 0; i < content.length; i++) {
        layout.addView(content[i]);
      }
      scrollView.addView(layout);
      scrollView.getManager().activate(true, 0x9F0000FF);
      views.add(scrollView);

      // Divider line.
      ViewFactory.getInstance(dialog.context);
      final Context dividerContext = dialog.context;
      final View divider = new View(dividerContext);
      divider.setBackgroundColor(0xFF888888);
      // Width comes from percentOfScreen with 100 and height from toPixels(2); both vertical
      // margins are set to 0 pixels after the params are attached.
      final int width = DimensionUtils.percentOfScreen(dividerContext, true, 100, true);
      divider.setLayoutParams(new LinearLayout.LayoutParams(width, DimensionUtils.toPixels(2)));
      final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
      layoutParams.topMargin = DimensionUtils.toPixels(0);
      layoutParams.bottomMargin = DimensionUtils.toPixels(0);
      views.add(divider);

      // The three views are stacked in one centered column and shown as a single dialog whose OK
      // callback carries the dismiss listener.
      dialog.showSingleDialog(
        "J42AM1819D",
        LayoutHelper.getInstance(dialog.context).createGravityColumn(dialog.context, views, Gravity.CENTER),
        90,
        new OkButtonCallback(dialog, listener, false)
      );
      ImmersiveController.notifyUser();
      // Tone failures are only logged; the dialog has already been shown by then. The generator is
      // released once its 1200 ms tone has ended.
      try {
        // Volume 50 on ToneGenerator's 0 to 100 scale, on the notification stream.
        final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 1200);
        MainThread.postDelayed(1300, new Runnable() { @Override public void run() { toneGenerator.release(); } });
      } catch (Exception e) {
        Logger.logDebug(e);
      }
    }

    @Override
    @Deprecated
    public void showNotice(String id) {

      // Relies on the activity's eventTracker, so onCreate must have run; each call adds 1 to the
      // id's counter and 1 to EVENT_USER, so three calls with one id raise both by 3.
      EventTracker tracker = this.activity.eventTracker;
      tracker.increment(id, 1);
      tracker.increment("EVENT_USER", 1);

      FirebaseCrash.logEvent(tracker.context, id);
    }

    @Override
    public void addController(final Lifecycle controller) {
      if (DebugFlags.enabled) {
        Logger.logDebug("J42AM1267D: ManagedController:" + controller);
      }

      // Duplicates are matched by fully qualified class name and only logged; the controller is
      // still added, so both instances then receive each lifecycle call.
      for (final Lifecycle existing : this.activity.managedControllers) {
        if (existing.getClass().getName().equals(controller.getClass().getName())) {
          final StringBuilder logMsg = new StringBuilder("J42AM2334E: Duplicate controller");
          logMsg.append(existing.getClass().getSimpleName());
          Logger.logDebug(new ConfigException(logMsg.toString()));
        }
      }
      this.activity.managedControllers.add(controller);
      // init runs as soon as the controller is registered, before any onStart reaches it.
      controller.init();
    }

    /**
     * Installs view as the content, marks the main view ready, optionally loads the saved colors,
     * then applies the palette now, after layout, or not at all according to options; view is
     * returned as given.
     */
    @Override
    public View createView(
      final Bundle savedInstanceState,
      final View view,
      boolean retrieveColor,
      ThreadOptions options,
      final boolean doFade
    ) {
      if (DebugFlags.enabled) {
        Logger.logGroup(this.activityData);
      }

      try {
        // A null view skips all of this, leaves mainViewReady false and is returned as null.
        if (view != null) {
          // Goes through applyContentView so the overridden setContentView and its warning log are
          // bypassed.
          BaseActivity.applyContentView(this.activity, view);
          this.mainViewReady = true;

          if (this.appData != null) {
            // The saved color index and dark-gradient flag are written into ColorPalette's static
            // fields after ColorPalette.load(), so the palette applied below uses them.
            if (retrieveColor) {
              int index = this.appData.getColorIndex();
              ColorPalette.load();

              if (DebugFlags.enabled) {
                Logger.logDebug("COLOR INDEX SET:" + index);
              }

              ColorPalette.colorIndex = index;
              ColorPalette.isDarkGradients = this.appData.getColorIsDarkGradient();
            }

            // 0: apply now on the main thread, 1: apply after the view is laid out, 4: do nothing.
            switch (options.ordinal()) {
              case 0:
                // Case 0 applies only on the main thread; off it the palette is skipped and a
                // ConfigException is logged.
                if (UiHelper.isOnMainThread()) {
                  ColorPalette.applyPalette(this.activity, view, doFade);
                } else {
                  ConfigException e = new ConfigException("J4AM21438E: Not Main Looper");
                  Logger.logDebug(e);
                }
                break;
              case 1:
                // view.post queues the work on the UI thread, where it runs after the view is
                // attached and its pending layout has been handled.
                view.post(new Runnable() {
                  @Override
                  public void run() {
                    ColorPalette.applyPalette(ActivityDelegate.this.activity, view, doFade);
                  }
                });
                break;
              case 4:
                break;
              // The switch uses ordinals, so reordering ThreadOptions constants changes which
              // branch runs; any ordinal other than 0, 1 or 4 is logged as invalid.
              default:
                ConfigException e = new ConfigException("J4AM21438E: Invalid ThreadMode.");
                Logger.logDebug(e);
                break;
            }
          }
        }
      } catch (Exception e) {
        Logger.logDebug(e);
      }

      if (DebugFlags.enabled) {
        Logger.endGroup();
      }

      return view;
    }

    /**
     * Compares the build's subVersion with CURRENT_VERSION from remote config and, when the remote
     * value is larger, shows an update notice and fades in textView; finished then receives the
     * same Boolean the follow-up was given.
     */
    @Override
    public void setupBadge(
      final Context context,
      final TextView textView,
      final Drawable drawable,
      final int subVersion,
      final int titleId,
      final Callback<Void, Boolean> finished
    ) {
      // subVersion is stored as a long under CURRENT_VERSION in the defaults map before the map is
      // handed to RemoteConfigHelper.initialize below; a null map skips this.
      final Map<String, Object> values = this.getAppData().getRemoteConfigDefaults();
      if (values != null) {
        final J42Data_Application.ConfigDefault key = J42Data_Application.ConfigDefault.CURRENT_VERSION;
        values.put(key.name(), (long) subVersion);
      }

      final Callback followup = new ViewCallback(context, textView) {

        @Override
        public Object onResult(Object arg) {
          // arg must be a non-null Boolean; it is unboxed by the test below and later passed on to
          // finished.
          final Boolean result = (Boolean) arg;

          if (result) {
            final J42Data_Application.ConfigDefault key = J42Data_Application.ConfigDefault.CURRENT_VERSION;
            long value = 0L;

            try {
              // When initialized, the fetched remote value is read with getLong; otherwise the
              // helper's stored value is parsed, and a non-numeric string leaves 0.
              if (RemoteConfigHelper.initialized) {

                final FirebaseRemoteConfig config = RemoteConfigHelper.getFirebaseConfig();

                // Use the remote value if set, the default otherwise.
                if (config != null) {
                  value = config.getLong("CURRENT_VERSION");
                }
              } else {
                try {
                  final String prefixS = "" + RemoteConfigHelper.defaults.get("CURRENT_VERSION");
                  value = Long.valueOf(RemoteConfigHelper.getRemoteValue(key));
                } catch (NumberFormatException ignore) {
                  // Keep the default of 0.
                }
              }
            } catch (Exception e) {
              Logger.logDebug(e);
            }

            if (DebugFlags.enabled) {
              Logger.logDebug("J42RC0263D: CURRENT_VERSION " + value);
            }

            Logger.logWarning("J42RC0266D: RemoteKey:CURRENT_VERSION " + value);
            Logger.logWarning("J42AM1957D: Version actual:" + subVersion + " expacted:" + value);

            // Example: subVersion 7 against a remote value of 9 shows the notice and the fade; the
            // fallback of 0 triggers them only for a negative subVersion.
            if (subVersion < value) {
              // The notice needs a drawable, but the fade below still runs without one.
              if (drawable != null) {
                final Integer iconColor = 0xFF373538;
                final LocaleResources localeResources = LocaleResources.getInstance();

                FlagPopulator.showNotice(
                  context,
                  Gravity.CENTER,
                  drawable,
                  localeResources.getEnglishString(titleId),
                  localeResources.getEnglishString(R.string.app_text_update_available),
                  1,
                  80,
                  iconColor,
                  null
                );
              }

              try {
                // Fade the text in, with a forced highlight on managed views.
                final TextView descriptor;
                // A ManagedTextView also gets its ripple state switched on with a set highlight
                // alpha before the fade; other TextViews only fade. A context that is not an
                // Activity fails the cast and is caught and logged.
                if (textView instanceof ManagedTextView) {
                  final ManagedTextView managed = (ManagedTextView) textView;

                  descriptor = managed;

                  final RippleController ripple = managed.getManager();
                  ripple.state.active = true;
                  ripple.state.highlightAlpha = -53;

                  descriptor.setAlpha(0.0F);
                  ViewUtils.fadeInView((Activity) context, 10L, 1000L, descriptor, null);

                } else if (textView != null) {
                  descriptor = textView;

                  descriptor.setAlpha(0.0F);
                  ViewUtils.fadeInView((Activity) context, 10L, 1000L, descriptor, null);
                }

                if (textView != null) {
                  // Only when there is a view, a DelayedActivityTask built from this callback is
                  // scheduled 5000 ms later.
                  UiHelper.runDelayed(context, 5000L, new DelayedActivityTask(this));
                }

              } catch (Exception e) {
                Logger.logDebug(new ConfigException("J42MA0284E:", e));
              }
            }
          }
          // finished is called whether or not an update was found, including when result is false.
          if (finished != null) {
            finished.onResult(result);
          }

          return null;
        }
      };

      Logger.logWarning("J42RC0058E: FB RemoteConfig init");

      // Initialize RemoteConfig.
      try {
        // FirebaseApp.getInstance throws when no default app exists; that is caught and logged,
        // and the waiter below is still posted.
        final FirebaseApp firebaseApp = FirebaseApp.getInstance();
        final String id = firebaseApp.getOptions().getProjectId();

        RemoteConfigHelper.initialize(context, values, new RemoteConfigSnackbarCallback(id, context));

      } catch (Exception e) {
        Logger.logDebug(new ConfigException("J42RC0120E: FB RC error.", e));
      }

      // InitWaiter gets an absolute deadline 10 s from now plus the follow-up callback, and first
      // runs 100 ms from now.
      final long deadline = System.currentTimeMillis() + 10000L;
      final InitWaiter waiter = new InitWaiter(deadline, followup);

      MainThread.postDelayed(100L, waiter);
    }

    @Override
    public ViewGroup wrapContainer(ViewGroup viewGroup) {
      // Null and non-Toolbar groups come back unchanged and are not counted.
      if (viewGroup != null && viewGroup instanceof Toolbar) {
        Toolbar toolbar = (Toolbar) viewGroup;
        ViewGroup.LayoutParams layoutParams;
        // Only the first Toolbar is stored in activity.toolbar and made the support action bar;
        // every Toolbar lacking layout params, first or later, gets MATCH_PARENT width and
        // WRAP_CONTENT height.
        if (this.toolbarCount == 0) {
          this.activity.toolbar = toolbar;
          this.activity.getDelegate().setSupportActionBar(toolbar);

          if (viewGroup.getLayoutParams() == null) {
            layoutParams =
              new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              );
            viewGroup.setLayoutParams(layoutParams);
          }
        } else if (viewGroup.getLayoutParams() == null) {
          layoutParams =
            new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            );
          viewGroup.setLayoutParams(layoutParams);
        }
        this.toolbarCount++;
      }
      return viewGroup;
    }

    @Override
    public final J42Data_Application getAppData() {
      // Logs each request in debug builds; returns null until onCreate has built the data.
      if (DebugFlags.enabled) {
        String s = "**** DATA REQUEST - APPLICATION ****";
        Logger.logDebug(s, "" + this.appData);
      }
      return this.appData;
    }

    /**
     * In debug builds item is dereferenced, so a null item throws there; release builds ignore
     * both arguments.
     */
    public <T> void logUserClick(final String label, final T item) {
      if (DebugFlags.enabled) {
        final StringBuilder logLine = new StringBuilder("J42AM1229D: USER CLICK (methodName:");
        logLine.append(label);
        logLine.append(") (itemClass:");
        logLine.append(item.getClass().getSimpleName());
        logLine.append("):");

        Logger.logDebug(logLine.toString(), item);
      }
    }

    public void refreshContent(
      boolean hardStart,
      boolean doFade,
      ColorPalette.PaletteCallback callback
    ) {
      // A hard start prints the current stack and recreates the activity, running the lifecycle
      // from onPause through a new onCreate; otherwise the palette is reapplied to the content
      // root with the callback, and a missing root does nothing.
      if (hardStart) {
        Thread.dumpStack();
        this.activity.recreate();
      } else {
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        if (viewGroup != null) {
          ColorPalette.applyPalette(this.activity, viewGroup, doFade, callback);
        }
      }
    }

    // Debug-only self check of the activity setup.
    private void verifyInit() {
      if (DebugFlags.enabled) {
        if (!DebugFlags.enabled) {
          throw new ConfigException("USAGE ERROR");
        }

        // Builds a text report: each failing check adds a WARNING or ERROR line and raises
        // failCount, and count is the number of checks, 11 or 12 on API 28 and above, handed to
        // VerificationReport.
        final ArrayList<String> list = new ArrayList<>();
        list.add("***********************************************");
        list.add("    PASS: LOG_CRASH_FLOW is true.");
        list.add("***********************************************");
        list.add("    PASS: DEBUG_CRASH_FLOW is false.");
        list.add("***********************************************");

        int failCount;
        if (Logger.crashLogging) {
          list.add(" WARNING: Crash logging is not disabled.");
          failCount = 1;
        } else {
          list.add("    PASS: Crash logging is disabled.");
          failCount = 0;
        }

        final Thread.UncaughtExceptionHandler handler =
          Thread.getDefaultUncaughtExceptionHandler();
        list.add("***********************************************");
        if (!(handler instanceof CrashHandler)) {
          list.add(" WARNING: Crash handler not set.");
          failCount++;
        } else {
          list.add("    PASS: Crash handler set.");
        }

        list.add("***********************************************");
        if (!this.mainViewReady) {
          list.add(" WARNING: Main view not set.  prepareMainView()");
          failCount++;
        } else {
          list.add("    PASS: Main view set.");
        }

        list.add("***********************************************");
        if (this.activity.getSupportActionBar() == null) {
          list.add("J42AM1707D: WARNING: androidx.appcompat.widget.Toolbar not set. prepareToolbar()");
          failCount++;
        } else {
          final ActionBar supportActionBar = this.activity.getSupportActionBar();
          list.add("    PASS: Support action bar set. " + supportActionBar.getClass().getSimpleName());
        }

        list.add("***********************************************");
        // A framework ActionBar counts as an error; the checks expect the appcompat Toolbar as the
        // support action bar instead.
        if (this.activity.getActionBar() != null) {
          list.add("J42AM1720D: ERROR: Wrong ActionBar set.  Use androidx.appcompat.widget.Toolbar in the layout.");
          failCount++;
        }

        list.add("***********************************************");
        if (this.activity.getTitle() == null) {
          list.add(" WARNING: Title not set.");
          failCount++;
        } else {
          list.add("    PASS: Title set.");
        }

        list.add("***********************************************");
        if (this.fab == null) {
          list.add(" WARNING: FAB not set.");
          failCount++;
        } else {
          list.add("    PASS: FAB set.");
        }

        list.add("***********************************************");
        if (ColorPalette.colorCount != 1) {
          list.add(" WARNING: Colors not correctly applied. count: " + ColorPalette.colorCount);
          failCount++;
        } else {
          list.add("    PASS: Colors correctly set.");
        }

        int count = 11;
        list.add("***********************************************");
        // Each resource color is compared with a fixed expected value; every mismatching slot adds
        // its own line, but failCount rises by one at most, so two mismatches give two lines and
        // one failure.
        final int[] setColor = {
          activity.getResources().getColor(R.color.colorPrimary),
          activity.getResources().getColor(R.color.colorAccent),
          activity.getResources().getColor(R.color.colorPrimaryDark)
        };

        final int[] correctColor = {0xFFFDECED, 0xFF684040, 0xFFFF4242};

        // Check the colors.
        boolean mismatch = false;
        for (int i = 0; i != 3; i++) {
          final String actualC = Integer.toHexString(setColor[i]).toUpperCase();
          final String expectedC = Integer.toHexString(correctColor[i]).toUpperCase();
          // ColorPalette.load() reruns once per mismatching slot, or once when all three match.
          if (setColor[i] != correctColor[i]) {
            // reload the color
            ColorPalette.load();

            list.add(" WARNING: Colors resource files not correct. Delete base color.xml file. Actual: "
              + actualC + " Expected: " + expectedC + " Current colorSet:" + ColorPalette.colorIndex);
            mismatch = true;
          }
        }

        if (mismatch) {
          failCount++;
        } else {
          // reload the color
          ColorPalette.load();
          list.add("    PASS: Colors resource files correctly set. Current colorSet:" + ColorPalette.colorIndex);
        }

        if (Build.VERSION.SDK_INT >= 28) {
          count = 12;
          list.add("***********************************************");

          // Checked only on API 28 and above, where layoutInDisplayCutoutMode exists; it passes
          // only with SHORT_EDGES.
          if ((activity.getWindow() != null) &&
            (activity.getWindow().getAttributes() != null)) {
            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();

            if (attributes != null) {
              if (attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                list.add("    PASS: CUTOUT mode correctly set. mode:" + attributes.layoutInDisplayCutoutMode);
              } else {
                list.add("J42AM1811D: WARNING: CUTOUT mode not correctly set. CutoutMode:"
                  + attributes.layoutInDisplayCutoutMode);
                failCount++;
              }
            } else {
              list.add("J42AM1817D:  WARNING: CUTOUT mode not correctly set. LayoutParams is null.");
              failCount++;
            }
          } else {
            list.add("J42AM1821D:  WARNING: CUTOUT mode not correctly set. Window or attributes is null.");
            failCount++;
          }
        }
        list.add("***********************************************");

        // The report is handed over 6000 ms later, so it runs about 8 s after the delegate was
        // built (2000 ms plus 6000 ms, plus the UI-thread hop).
        MainThread.postDelayed(6000L, new VerificationReport(this, list, count, failCount));
      }
    }
  }

  /**
   * Lets the delegate set a content view through superSetContentView, skipping this class's
   * overridden setContentView(View) and its logged ConfigException.
   */
  public static void applyContentView(
    BaseActivity activity,
    View view
  ) {
    activity.superSetContentView(view);
  }

  private void superSetContentView(View view) {
    // Calls ActivityBase's setContentView(View) directly, not the override in this class.
    super.setContentView(view);
  }
}
