/*
 * Hosts the main screen: a drawer layout with a toolbar and a column of setting switches, an
 * options menu of badge items with debug and help popups, and locale and display diagnostics.
 * onCreate fills the layout and binds each switch to a stored boolean property.
 * onCreateOptionsMenu turns the flags in menuState into badge items and keeps them there, so
 * onOptionsItemSelected can match a tapped item against them by identity. onPostCreate records
 * locale, display and OS values through the event tracker and fills the flag, language and version
 * views. Full-screen state lives in ImmersiveController, which the toggle and back handlers share.
 */
package com.symevex.games.j42doctorrorschach;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.audio.tone.TonePlayer;
import app.audio.tone.ToneSettings;
import app.core.lib.device.DeviceInfo;
import app.device.DimensionUtils;
import app.core.lib.device.DisplayHelper;
import app.device.FlagImages;
import app.device.ImmersiveController;
import app.device.Preloader;
import app.device.ToneHelper;
import app.device.ViewUtils;
import app.dialog.BadgeMenuBuilder;
import app.dialog.EventTracker;
import app.dialog.GlobalDialog;
import app.dialog.ImageSetCallback;
import app.dialog.IntentLauncher;
import app.dialog.LocaleResources;
import app.dialog.ViewFactory;
import app.power.PowerConnectionReceiver;
import app.core.lib.dialog.power.PowerStateListener;
import app.core.lib.launch.AppLauncher;
import app.log.Logger;
import app.ui.Lifecycle;
import app.ui.overlay.ManagedView;
import app.core.lib.remoteconfig.ConfigCache;
import app.core.lib.remoteconfig.ConfigFetcher;
import app.core.lib.remoteconfig.ConfigKeys;
import app.core.lib.remoteconfig.ConfigStore;
import app.core.lib.remoteconfig.ConfigSync;
import app.core.lib.remoteconfig.ConfigWriter;
import app.remoteconfig.RemoteConfigHelper;
import app.remoteconfig.StatsWriter;
import app.resources.DrawableIds;
import app.resources2.StringResources;
import app.activity.BaseActivity;
import app.activity.PromptActivity;
import app.activity.PromptBridge;
import app.activity.SplashActivity;
import app.core.ui.hints.HintManager;
import app.core.ui.layout.LayoutCache;
import app.core.ui.record.ScreenRecord;
import support.core.util.MainThread;
import lib.core.base.util.error.AppException;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;
import app.core.ThreadOptions;

import com.symevex.android42.activity.J42Data_Activity;
import com.symevex.android42.activity.J42Data_Application;
import com.symevex.android42.types.android.J42ScrollView;
import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 *
 * NAME
 *      MainActivity
 *
 * DESCRIPTION
 *      Main activity: settings switches, options menu and locale display.
 */
public class MainActivity
  extends PromptActivity
{
  //
  //
  //------------------------------------------------------------------------------------------------
  //  STATIC FIELDS
  //------------------------------------------------------------------------------------------------
  //
  //
  //  Registers the listed classes with the logger while debugging is enabled.
  static {
    // The check runs once, when the class is loaded, so changing DebugFlags.enabled later does not
    // register these classes. Each class is registered with the same Boolean.FALSE argument.
    if (DebugFlags.enabled) {
      Logger.register(Boolean.FALSE, MainActivity.class);
      Logger.register(Boolean.FALSE, J42DR_HomeFragment.class);
      Logger.register(Boolean.FALSE, J42Data_Activity.class);
      Logger.register(Boolean.FALSE, J42BufferedImage_MandelBrot.class);
      Logger.register(Boolean.FALSE, Logger.class);
      Logger.register(Boolean.FALSE, AppException.class);
      Logger.register(Boolean.FALSE, ViewUtils.class);
      Logger.register(Boolean.FALSE, FlagImages.class);
      Logger.register(Boolean.FALSE, DisplayHelper.class);
      Logger.register(Boolean.FALSE, MainThread.class);
      Logger.register(Boolean.FALSE, LayoutCache.class);
      Logger.register(Boolean.FALSE, BaseActivity.class);
      Logger.register(Boolean.FALSE, PromptBridge.class);
      Logger.register(Boolean.FALSE, SplashActivity.class);
      Logger.register(Boolean.FALSE, GlobalDialog.class);
      Logger.register(Boolean.FALSE, ManagedView.class);
      Logger.register(Boolean.FALSE, ScreenRecord.class);
      Logger.register(Boolean.FALSE, IntentLauncher.class);
      Logger.register(Boolean.FALSE, Lifecycle.class);
      Logger.register(Boolean.FALSE, TonePlayer.class);
      Logger.register(Boolean.FALSE, HintManager.class);
      Logger.register(Boolean.FALSE, AppLauncher.class);
      Logger.register(Boolean.FALSE, ToneSettings.class);
      Logger.register(Boolean.FALSE, ImmersiveController.class);
      Logger.register(Boolean.FALSE, DimensionUtils.class);
      Logger.register(Boolean.FALSE, DeviceInfo.class);
      Logger.register(Boolean.FALSE, Preloader.class);
      Logger.register(Boolean.FALSE, ToneHelper.class);
      Logger.register(Boolean.FALSE, PowerConnectionReceiver.class);
      Logger.register(Boolean.FALSE, ConfigFetcher.class);
      Logger.register(Boolean.FALSE, ConfigCache.class);
      Logger.register(Boolean.FALSE, ConfigStore.class);
      Logger.register(Boolean.FALSE, ConfigSync.class);
      Logger.register(Boolean.FALSE, RemoteConfigHelper.class);
      Logger.register(Boolean.FALSE, ConfigWriter.class);
      Logger.register(Boolean.FALSE, StatsWriter.class);
      Logger.register(Boolean.FALSE, ConfigKeys.class);
      Logger.register(Boolean.FALSE, PowerStateListener.class);
    }
  }

  //
  //
  //------------------------------------------------------------------------------------------------
  //  INSTANCE FIELDS
  //------------------------------------------------------------------------------------------------
  //
  //
  public Toolbar               mainToolbar;
  /**
   * This level is passed to every setProtectedMode call in this class, so changing it changes the
   * full-screen behaviour of the toggle, the back handler and the initial state set at the end of
   * onCreate.
   */
  public ImmersiveController.ProtectMode   protectLevel              = ImmersiveController.ProtectMode.PROTECT_NOTHING;
  /**
   * This one object is shared by the two menu methods. onCreateOptionsMenu writes the enable flags
   * and the created badges into it. onOptionsItemSelected reads the badges back and compares their
   * menu items with the tapped item. A badge field stays null when its flag is off.
   */
  public BadgeMenuBuilder.BadgeState menuState                     = new BadgeMenuBuilder.BadgeState();

  /**
  *
  * NAME
  *   doFullScreenOn
  *
  * DESCRIPTION
  *   Event handler, toggles full screen mode.
  *
  * PARAMETERS
  *   v - Source of the event.
  */
  public void doFullScreenOn(View v)
  {
    // checkManaged runs before the hidden flag is read, so the flag is checked before it is used.
    // The call then asks for the opposite of the current hidden state: if hidden is true, full
    // screen is switched off, and if it is false, full screen is switched on.
    ImmersiveController.checkManaged();
    ImmersiveController.setProtectedMode(this, !ImmersiveController.hidden, protectLevel, mainToolbar);
  }

  /**
  *
  * NAME
  *   onBackPressed
  *
  * DESCRIPTION
  *   Event handler, leaves full screen if it is active, otherwise finishes the activity.
  */
  @Override
  public void onBackPressed()
  {
    ImmersiveController.checkManaged();
    // A first back press while full screen is active only leaves full screen and keeps the
    // activity open. A back press when the screen is not hidden runs the normal back handling and
    // then finish(), which closes the activity.
    if (ImmersiveController.hidden) {
      ImmersiveController.setProtectedMode(this, false, protectLevel, mainToolbar);
    } else {
      super.onBackPressed();
      finish();
    }
  }

  /**
  *
  * NAME
  *   onCreate
  *
  * DESCRIPTION
  *   Notch support, content creation and the settings switches.
  */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    //  Notch support: let the layout use the short edges of a display cutout.
    String notchMessage;
    // The cutout mode field exists only from API 28 onward, so older systems only log that notch
    // support is not available. Each branch logs its own message code.
    if (Build.VERSION.SDK_INT >= 28) {
      if (delegate.activity.getWindow() != null && delegate.activity.getWindow().getAttributes() != null) {
        WindowManager.LayoutParams attributes = delegate.activity.getWindow().getAttributes();
        if (attributes != null) {
          int oldMode = attributes.layoutInDisplayCutoutMode;
          // If the short-edges mode is already set, a ConfigException is created and its stack
          // trace is printed, but nothing is thrown, so onCreate carries on as usual.
          if (oldMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
            new ConfigException("LAYOUT_IN_DISPLAY_CUTOUT_MODE already set").printStackTrace();
          } else {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            notchMessage = "J42AM1620D: NotchSupport has been enabled. OldMode:" + oldMode;
            Logger.debug(notchMessage);
          }
        } else {
          notchMessage = "J42AM1620D: NotchSupport not available.";
          Logger.debug(notchMessage);
        }
      } else {
        notchMessage = "J42AM1624D: NotchSupport not available.";
        Logger.debug(notchMessage);
      }
    } else {
      notchMessage = "J42AM1628D: NotchSupport not available.";
      Logger.debug(notchMessage);
    }
    ThreadOptions phase = ThreadOptions.MAIN_POST;
    // The layout is inflated with no parent and then handed to the delegate. The cast on the next
    // line requires the root of j42dr_activity_main to be a DrawerLayout; any other root type
    // throws a ClassCastException.
    View drawerView = delegate.activity.getLayoutInflater().inflate(R.layout.j42dr_activity_main, null);
    delegate.createView(savedInstanceState, drawerView, true, phase, false);
    DrawerLayout drawer = (DrawerLayout) drawerView;

    // The toolbar is looked up only after createView has received the inflated layout. It is kept
    // in mainToolbar so the full-screen handlers can pass it to setProtectedMode.
    Toolbar toolbar = mainToolbar = (Toolbar) findViewById(R.id.j42dr_toolbar);
    delegate.wrapContainer(toolbar);

    J42ScrollView view = (J42ScrollView) findViewById(R.id.app_settings_scroll_view);
    // The scroll view is optional: its manager is activated only when the layout contains the
    // view, and the fixed colour argument is passed as given.
    if (view != null) {
      view.getManager().activate(true, 0x9FFFFFFF);
    }

    // Unlike the scroll view, this container has no null check. The layout must contain
    // app_insertion_point_fractal_config, or the first addView below throws a
    // NullPointerException.
    ViewGroup pointForColorFilter = (ViewGroup) findViewById(R.id.app_insertion_point_fractal_config);
    ViewFactory baseFactory = ViewFactory.getInstance(this);

    // The four drawables and the two sizes are set on the factory before any createSwitch call
    // below, so every switch is created with the same factory settings.
    baseFactory.primaryDrawable = getResources().getDrawable(DrawableIds.j42_background_3d_01_rtl_off);
    baseFactory.tertiaryDrawable = getResources().getDrawable(DrawableIds.j42_background_3d_01_rtl_on);
    baseFactory.secondaryDrawable = getResources().getDrawable(DrawableIds.j42_background_3d_01_off);
    baseFactory.quaternaryDrawable = getResources().getDrawable(DrawableIds.j42_background_3d_01_on);
    // The margin and the row height are passed as 1 and 48 and converted to pixels by
    // DimensionUtils.toPixels.
    baseFactory.margin = DimensionUtils.toPixels(1);
    baseFactory.rowHeight = DimensionUtils.toPixels(48);

    J42Data_Application appData = delegate.getAppData();
    // Each switch follows one pattern. Its starting state is read from the stored boolean under a
    // key, and its callback logs a click tag and then writes the switch's checked state back under
    // the same key. The callback casts its argument to Switch, so any other object throws a
    // ClassCastException.
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_gray_scale,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_GRAY_SCALE.name()),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_GRAY_SCALE");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_GRAY_SCALE.name(), toggle.isChecked());
        }
      }));
    // appData is fetched again before each switch. Only its getter is used here, while the
    // callbacks always fetch the data afresh when they run.
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_contrast_boost,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_CONTRAST_BOOST.name()),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_CONTRAST_BOOST");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_CONTRAST_BOOST.name(), toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_negative,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_NEGATIVE.name()),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_NEGATIVE");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_NEGATIVE.name(), toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_color_max,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_COLOR_MAX.name()),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_MAX_COLOR");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_COLOR_MAX.name(), toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    // The last four keys are built from the enum constant name. name() returns the constant's
    // identifier, so FILTER_NONE with "SM" gives the key "FILTER_NONESM". The function and fractal
    // locks use the suffixes "LFU" and "LFR", and development mode uses the bare name with no
    // suffix.
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_speed_mode,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_NONE.name() + "SM"),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_SPEED_MODE");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_NONE.name() + "SM", toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_function_lock,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_NONE.name() + "LFU"),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_FUNCTION_LOCK");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_NONE.name() + "LFU", toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_fractal_lock,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_NONE.name() + "LFR"),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_FRACTAL_LOCK");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_NONE.name() + "LFR", toggle.isChecked());
        }
      }));
    appData = delegate.getAppData();
    pointForColorFilter.addView(baseFactory.createSwitch(this,
      R.string.app_text_development_mode,
      appData.getPropertyBoolean(FlagImages.ColorFilter.FILTER_NONE.name()),
      new ViewFactory.ValueCallback() {
        @Override
        public void accept(Object data) {
          Switch toggle = (Switch) data;
          delegate.logUserClick("CLK_DEV_MODE");
          delegate.getAppData().putProperty(FlagImages.ColorFilter.FILTER_NONE.name(), toggle.isChecked());
        }
      }));

    // This runs after all views are built and sets full screen to off. No toolbar is passed here,
    // unlike in the two full-screen handlers.
    ImmersiveController.setProtectedMode(this, false, protectLevel);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    boolean result = super.onCreateOptionsMenu(menu);

    // The flags are set again on every call, before any item is built, so these values control
    // which badges exist. A flag set to false leaves its badge field null, and
    // onOptionsItemSelected skips any null badge.
    menuState.debugEnabled = true;
    menuState.crashNonFatalEnabled = true;
    menuState.crashFatalEnabled = true;
    menuState.colorEnabled = true;
    menuState.helpEnabled = true;
    menuState.notificationsEnabled = false;
    menuState.feedbackEnabled = true;
    menuState.resetHintsEnabled = false;
    menuState.deviceAppSettingsEnabled = true;
    menuState.googleAppSettingsEnabled = false;
    menuState.deviceSoundSettingsEnabled = false;
    menuState.deviceTtsSettingsEnabled = false;
    menuState.ratingEnabled = true;
    menuState.developerPageEnabled = true;

    Activity menuActivity = holder.activity;
    BadgeMenuBuilder badgeBuilder = new BadgeMenuBuilder(menuActivity, menu);
    BadgeMenuBuilder.BadgeListener listener = menuState.listener;
    // The listener is called after the builder exists but before any item is added, and it is
    // skipped when none is set.
    if (listener != null)
      listener.onBadgeAttached(badgeBuilder);
    // The debug menu is built when DebugFlags.enabled is true or the current clock time is earlier
    // than this fixed millisecond constant, and in both cases debugEnabled must also be set. The
    // crash items exist only inside this debug popup.
    boolean expired = System.currentTimeMillis() < 1595349492885L;
    //  NOTE: System.currentTimeMillis() is accurate as long as the operator has not
    //        changed the date (disclaimer).
    if ((DebugFlags.enabled || expired) && menuState.debugEnabled)
    {
      Logger.info("***************************************** " + 1595349492885L);
      Logger.info("** super.identify_DEBUG_MENU_ENABLED() **");
      Logger.info("*****************************************");
      menuState.eighthBadge = badgeBuilder.createBadgeItem("Debug", menuActivity.getResources().getDrawable(DrawableIds.ic_bug_report_black_24dp), 5);
      PopupMenu debugPopup = badgeBuilder.createPopupMenu(menuState.eighthBadge.menuItem);
      if (menuState.crashNonFatalEnabled)
        menuState.ninthBadge = badgeBuilder.createBadgeWithText(debugPopup, "Crash Non-Fatal");
      if (menuState.crashFatalEnabled)
        menuState.tenthBadge = badgeBuilder.createBadgeWithText(debugPopup, "Crash Fatal");
    }
    if (menuState.colorEnabled) {
      // Items are created in this order: debug, colour, then help. The last argument to
      // createBadgeItem is 5 for debug and help and 9 for colour.
      menuState.firstBadge = badgeBuilder.createBadgeItem("Color", badgeBuilder.activity.getResources().getDrawable(DrawableIds.rgb_color_gun_64x64_a), 9);
    }
    if (menuState.helpEnabled) {
      menuState.secondBadge = badgeBuilder.createBadgeItem("Help", badgeBuilder.activity.getResources().getDrawable(DrawableIds.ic_help_outline_black_24dp), 5);
      PopupMenu helpPopup = badgeBuilder.createPopupMenu(menuState.secondBadge.menuItem);
      // The notifications item is off here, so the help badge gets no value. When the item is on,
      // setBadgeValue marks the help badge with "1".
      if (menuState.notificationsEnabled) {
        menuState.thirdBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_notifications);
        menuState.secondBadge.setBadgeValue("1", true);
      }
      // The popup listener runs after the notifications item but before the remaining help items,
      // so it sees a popup that holds at most that one item.
      if (listener != null)
        listener.onBadgePopupAttached(badgeBuilder, helpPopup);
      // Each help entry is added only when its flag is set. With the flags above, the popup gets
      // feedback, device app settings, rating and the developer page.
      if (menuState.feedbackEnabled)
        menuState.fourthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_feedback);
      if (menuState.resetHintsEnabled)
        menuState.seventhBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_reset_hints);
      if (menuState.deviceAppSettingsEnabled)
        menuState.eleventhBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_device_app_settings);
      if (menuState.googleAppSettingsEnabled)
        menuState.twelfthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_google_app_settings);
      if (menuState.deviceSoundSettingsEnabled)
        menuState.thirteenthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_device_sound_settings);
      if (menuState.deviceTtsSettingsEnabled)
        menuState.fourteenthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_device_tts_settings);
      if (menuState.ratingEnabled)
        menuState.fifthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_your_rating);
      if (menuState.developerPageEnabled)
        menuState.sixthBadge = badgeBuilder.createBadgeForResource(helpPopup, StringResources.app_text_java42_mobile);
    }

    return(result);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The value from super is returned whatever branch runs below, so handling an item here never
    // changes the returned result.
    boolean result = super.onOptionsItemSelected(item);

    // The app name and the fixed version string are passed only to the feedback and notifications
    // prompts.
    String prompterApplicationName = getResources().getString(R.string.app_name);
    String versionCode = "v24.20.09.01";
    PromptActivity activity = holder.activity;

    // Items are matched by reference against the stored badge items, and the first match wins. The
    // null check must come first, because a disabled badge leaves its field null.
    if (menuState.ninthBadge != null && item == menuState.ninthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_DEBUG_CRASH");
      PromptActivity.triggerDebugCrash(activity);
    } else if (menuState.tenthBadge != null && item == menuState.tenthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_DEBUG_CRASH_FATAL");
      PromptActivity.triggerCrashTest(activity);
    } else if (menuState.firstBadge != null && item == menuState.firstBadge.menuItem) {
      activity.delegate.logUserClick("CLK_COLOR");
      PromptActivity.rotateView(activity, menuState.firstBadge, true);
    } else if (menuState.seventhBadge != null && item == menuState.seventhBadge.menuItem) {
      activity.delegate.logUserClick("CLK_ENABLE_HINTS");
      // Hints are reset in the app data before the toast is shown, and the toast text is looked up
      // through appManager.
      activity.self.delegate.getAppData().resetHints();
      Toast.makeText(activity.self, activity.appManager.getString(StringResources.app_text_hints_are_enabled), Toast.LENGTH_LONG).show();
    } else if (menuState.eleventhBadge != null && item == menuState.eleventhBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_APP");
      PromptActivity.showAppDeviceSettingsPrompt(activity, menuState.eleventhBadge);
    } else if (menuState.twelfthBadge != null && item == menuState.twelfthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_GOOGLE");
      PromptActivity.showAppSettingsPrompt(activity, menuState.twelfthBadge);
    } else if (menuState.thirteenthBadge != null && item == menuState.thirteenthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_SOUND");
      PromptActivity.showSoundSettingsPrompt(activity, menuState.thirteenthBadge);
    } else if (menuState.fourteenthBadge != null && item == menuState.fourteenthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_TTS");
      PromptActivity.showTtsSettingsPrompt(activity, menuState.fourteenthBadge);
    } else if (menuState.fifthBadge != null && item == menuState.fifthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_RATING");
      // The package name passed here is a fixed string, not read from the context.
      PromptActivity.showRatingPrompt(activity, menuState.fifthBadge, "com.symevex.games.j42doctorrorschach");
    } else if (menuState.sixthBadge != null && item == menuState.sixthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_J42MOBILE");
      PromptActivity.showDeveloperPrompt(activity, menuState.sixthBadge);
    } else if (menuState.fourthBadge != null && item == menuState.fourthBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_FEEDBACK");
      PromptActivity.showFeedbackPromptAlt(activity, menuState.fourthBadge, prompterApplicationName, versionCode);
    } else if (menuState.thirdBadge != null && item == menuState.thirdBadge.menuItem) {
      activity.delegate.logUserClick("CLK_HELP_NOTIFICATIONS");
      // The notifications prompt also receives the help badge, which is the badge that
      // setBadgeValue marked with "1" when the item was created.
      PromptActivity.showFeedbackPrompt(activity, menuState.thirdBadge, menuState.secondBadge, prompterApplicationName, versionCode);
    }

    return(result);
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Any failure while loading the launcher drawable or setting up the badge is logged as an
    // AppException, and the locale checks below still run. The callback ignores its Boolean
    // argument and returns null.
    try {
      Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher_foreground);
      delegate.setupBadge(this, null, drawable, 24, R.string.app_name_launcher, new Callback() {
        @Override
        public Object onResult(Object param) { Boolean params = (Boolean)param;
          return(null); }
      });
    } catch (Exception cause) {
      Logger.error(new AppException("J42MA0147E: RemoteConfig", cause));
    }
    LocaleResources nlsTest = LocaleResources.getInstance();
    EventTracker tracker = delegate.activity.eventTracker;
    StringBuffer  buffer = new StringBuffer();
    try {
      Locale locale = Locale.getDefault();
      int welcomeId = StringResources.app_text_welcome;
      //  Welcome text resolved through a configuration bound to the default locale.
      Configuration configuration = nlsTest.englishConfiguration;
      String  welcomeText;
      if (configuration != null) {
        // setLocale changes the shared LocaleResources configuration in place. Later users of
        // nlsTest.englishConfiguration see the default locale set here.
        configuration.setLocale(locale);
        Context context = createConfigurationContext(nlsTest.englishConfiguration);
        if (context != null) {
          Resources resources = context.getResources();
          if (resources != null) {
            welcomeText = resources.getString(welcomeId);
          } else {
            welcomeText = "Missing NLS";
          }
        } else {
          welcomeText = "Missing NLS";
        }
      } else {
        welcomeText = "Missing NLS";
      }
      // For the default locale en_US, the line starts with "[en-US]:" and is stored under the key
      // "NLS_TEST_DEV1_en_US", because Locale.toString joins the language and country with an
      // underscore.
      String  welcomeLine = "[" + locale.getLanguage() + "-" + locale.getCountry() + "]:" + welcomeText;
      if (tracker != null)
        tracker.setStringValue("NLS_TEST_DEV1_" + locale.toString(), welcomeLine);
      boolean checkVersion = false;
      String denominationText = nlsTest.getString(StringResources.app_text_january_suborbital_denomination);
      String denominationLine = "[" + locale.getLanguage() + "-" + locale.getCountry() + "]:" + denominationText;
      // This key and the two below it use DimensionUtils.currentLocale, while the welcome key uses
      // Locale.getDefault, so the two locales can differ.
      if (tracker != null)
        tracker.setStringValue("NLS_TEST_DEV2_" + DimensionUtils.currentLocale(this).toString(), denominationLine);
      //  Compare localized values...
      if (tracker != null)
        tracker.setStringValue("NLS_TEST_PASS_" + locale.toString() + "/" + DimensionUtils.currentLocale(this).toString(), "" + nlsTest.getString(welcomeId).equals(welcomeText));
      //  Display dimensions...
      StringBuffer displayResult = new StringBuffer();
      // The pixel, dp and sp descriptions are joined into one line, for example "PX:(...) DP:(...)
      // SP:(...)".
      displayResult.append("PX:(" + DimensionUtils.pixelMetrics(this).describe());
      displayResult.append(") DP:(" + DimensionUtils.dpMetrics(this).describe());
      displayResult.append(") SP:(" + DimensionUtils.spMetrics(this).describe() +")");
      if (tracker != null)
        tracker.setStringValue("NLS_TEST_DSPL_" + DimensionUtils.currentLocale(this).toString(), displayResult.toString());
      //  Operating system version...
      if (tracker != null)
        try {
          // The whole version block runs only when the tracker exists, because the if has no
          // braces and covers the entire try. The loop looks for the public constant whose value
          // equals SDK_INT. On API 28 the constant P matches, giving "P_28_" followed by
          // Build.VERSION.RELEASE. If no constant matches, the value is "Unknown".
          for (Field integralField : Build.VERSION_CODES.class.getFields()) {
            String constantName = integralField.getName();
            int fieldValue = -1;
            try {
              // For a static field the object argument is ignored. A field that cannot be read as
              // an int throws here, the exception is swallowed, and the value stays -1, so that
              // field never matches.
              fieldValue = integralField.getInt(new Object());
            } catch (Exception checkValue) { }
            if (fieldValue == Build.VERSION.SDK_INT) {
              tracker.setStringValue("NLS_OS_VERSION", constantName + "_" + Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE);
              checkVersion = true;

              break;
            }
          }
          if (!checkVersion)
            tracker.setStringValue("NLS_OS_VERSION", "Unknown");
        } catch (Exception versionError) {
          tracker.setStringValue("NLS_OS_VERSION", "Unknown");
        }
      buffer.toString();
    } catch (Exception cause) {
      // Any exception in the diagnostics is logged as a ConfigException and does not stop the
      // flag, language and version views below from being filled.
      Logger.error(new ConfigException("J42HN0283E: NLS test error.", cause));
      buffer.toString();
    }

    // Each of the three views is optional. Only views present in the layout are filled, and any
    // exception while doing so is logged instead of being thrown.
    ImageView flagButton = (ImageView) findViewById(R.id.app_flag);
    TextView languageButton = (TextView) findViewById(R.id.app_language);
    TextView versionButton = (TextView) findViewById(R.id.app_version);
    LocaleResources flagResources = LocaleResources.getInstance();
    try {
      Locale who = DimensionUtils.currentLocale(this);
      if (flagButton != null) {
        // The flag image is chosen from the current locale, and ImageSetCallback receives the
        // LocaleResources instance and the target view.
        FlagImages.loadCountryFlag(this, who, new ImageSetCallback(flagResources, flagButton));
      }
      if (languageButton != null)
        languageButton.setText(who.getDisplayLanguage());
      if (versionButton != null) {
        versionButton.setText("v24-R");
        String country = who.getDisplayCountry();
        String displayName = who.getDisplayName();
      }
    } catch (Exception cause) {
      Logger.error("J42HN0328E: Locale id error.", cause);
    }
  }

  //
  //
  //------------------------------------------------------------------------------------------------
  //  CONSTRUCTION & INITIALIZATION
  //------------------------------------------------------------------------------------------------
  //

  public MainActivity() {
    // The fixed arguments are passed as they stand to PromptActivity.
    super(
      true,
      24,
      false,
      false);
  }

  @Override
  public J42Data_Activity getActivityData()
  {
    // A new MainActivity_DATA object is created on every call.
    return(new MainActivity_DATA());
  }

  @Override
  public String getSubClassId() {
    //  NOTE: Removes the spaces with replace()...
    return(getString(R.string.app_name_launcher).replace(" ", ""));
  }
}
