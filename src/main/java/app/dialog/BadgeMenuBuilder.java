/*
 * Builds badge-style action items: each one is a frame holding a faint backdrop image, the icon,
 * two small round corner badges that start invisible and an optional text label, placed in the
 * menu with SHOW_AS_ACTION_ALWAYS. The menu route is chosen per call from useMenuItems and the
 * menu's type, and every route sends taps to the activity's onOptionsItemSelected, then to the
 * fragment's if the activity returned false. A touch listener marks presses longer than 500 ms on
 * the returned DialogCallback. Item ids come from one static counter shared by all builders.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.DimensionUtils;
import app.device.FlagImages;
import app.resources3.DrawableIds;
import app.resources3.StringResourceIds;
import app.ui.ActionItem;
import app.ui.ActivityMenu;
import lib.ui.DialogCallback;
import app.ui.MenuWrapper;
import app.ui.widget.TaggedFrameLayout;
import app.log.Logger;

/**
 * BadgeMenuBuilder - Converts a menu action item into a "badge" style layout with two corner badges and an optional icon text.
 */
public class BadgeMenuBuilder
{
  public interface BadgeListener
  {
    void onBadgeAttached(BadgeMenuBuilder badger);
    void onBadgePopupAttached(BadgeMenuBuilder badger, PopupMenu popup);
  }
  /**
   * Fourteen callback slots and fourteen flags plus a listener; the constructor sets each to null
   * or false, the same values Java gives by default.
   */
  public static class BadgeState
  {
    public BadgeListener listener;
    public DialogCallback firstBadge;
    public DialogCallback secondBadge;
    public DialogCallback thirdBadge;
    public DialogCallback fourthBadge;
    public DialogCallback fifthBadge;
    public DialogCallback sixthBadge;
    public DialogCallback seventhBadge;
    public DialogCallback eighthBadge;
    public DialogCallback ninthBadge;
    public DialogCallback tenthBadge;
    public DialogCallback eleventhBadge;
    public DialogCallback twelfthBadge;
    public DialogCallback thirteenthBadge;
    public DialogCallback fourteenthBadge;

    public boolean colorEnabled;
    public boolean helpEnabled;
    public boolean notificationsEnabled;
    public boolean feedbackEnabled;
    public boolean ratingEnabled;
    public boolean developerPageEnabled;
    public boolean resetHintsEnabled;
    public boolean debugEnabled;
    public boolean crashNonFatalEnabled;
    public boolean crashFatalEnabled;
    public boolean deviceAppSettingsEnabled;
    public boolean googleAppSettingsEnabled;
    public boolean deviceSoundSettingsEnabled;
    public boolean deviceTtsSettingsEnabled;


    public BadgeState()  {
      this.listener = null;
      this.firstBadge = null;
      this.secondBadge = null;
      this.thirdBadge = null;
      this.fourthBadge = null;
      this.fifthBadge = null;
      this.sixthBadge = null;
      this.seventhBadge = null;
      this.eighthBadge = null;
      this.ninthBadge = null;
      this.tenthBadge = null;
      this.eleventhBadge = null;
      this.twelfthBadge = null;
      this.thirteenthBadge = null;
      this.fourteenthBadge = null;
      this.colorEnabled = false;
      this.helpEnabled = false;
      this.notificationsEnabled = false;
      this.feedbackEnabled = false;
      this.ratingEnabled = false;
      this.developerPageEnabled = false;
      this.resetHintsEnabled = false;
      this.debugEnabled = false;
      this.crashNonFatalEnabled = false;
      this.crashFatalEnabled = false;
      this.deviceAppSettingsEnabled= false;
      this.googleAppSettingsEnabled= false;
      this.deviceSoundSettingsEnabled = false;
      this.deviceTtsSettingsEnabled = false;

    }

  }
  /**
   * Shared by every builder: nextId pre-increments it, so the first id handed out is 0x42420001
   * and ids do not repeat across builders while only nextId changes it.
   */
  public static int idCounter = 0x42420000;

  public final LocaleResources appDefaults;
  /**
   * Layout gravity of the icon-text label only; the default puts it bottom center in the badge
   * frame.
   */
  public int gravity = android.view.Gravity.BOTTOM|android.view.Gravity.CENTER_HORIZONTAL;
  /**
   * Read on each createBadgeItem call to pick the menu route; the constructor sees only its
   * initial false.
   */
  public boolean useMenuItems = false;
  /**
   * When true, createBadgeItem adds a text label showing the item text.
   */
  public boolean showIconText = false;
  /**
   * Applied in scaled pixels.
   */
  public int textSize = 12;
  public final Activity activity;
  public final Fragment fragment;
  public final MenuWrapper menuBuilder;
  public final Menu menu;

  /**
   * Anchors a popup on the item's existing action view, so the item must already have one: tapping
   * that view opens the popup, and each popup choice goes to the activity's onOptionsItemSelected,
   * whose result is returned as handled.
   */
  public PopupMenu createPopupMenu(final MenuItem item) {
    final PopupMenu popup = new PopupMenu(this.activity, item.getActionView(), 0);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
          return activity.onOptionsItemSelected(menuItem);
        }
      });
    item.getActionView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          popup.show();
        }
      });
    return popup;
  }
  /**
   * Looks up the English string for menuId and adds an item with that label to the popup.
   */
  public DialogCallback createBadgeForResource(PopupMenu menu, int menuId) {
    String menuName = appDefaults.getEnglishString(menuId);
    return createBadgeWithText(menu, menuName);
  }
  @Deprecated
  public DialogCallback createBadgeWithText(PopupMenu menu, String menuName) {
    // Gets a fresh id from the shared counter, with no group and no order.
    MenuItem item = menu.getMenu().add(Menu.NONE, nextId(), Menu.NONE, menuName);
    TextView label = new TextView(this.activity);
    label.setText(menuName + ":");
    item.setActionView(label);
    // The action view shows the name followed by a colon, on a translucent red background (alpha
    // 0x5F).
    item.getActionView().setBackgroundColor(0x5FFF0000);
    return new DialogCallback(activity, null, item, null, null, null);
  }
  
  /**
   * Builds the badge frame for itemText and itemIcon, adds it as an always-shown action item and
   * returns a DialogCallback over its icon, both corner badges and the optional label, which is
   * null when showIconText is false. iconSize feeds only the icon padding.
   */
  public DialogCallback createBadgeItem(final String itemText, Drawable itemIcon, final int iconSize) {
    ImageView icon = new ImageView(this.activity);
    icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    icon.setImageDrawable(itemIcon);
    icon.setAdjustViewBounds(true);
    final int iconPadding = DimensionUtils.toPixels(DimensionUtils.toDp(8) + iconSize);
    icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

    TextView leftBadge = new TextView(this.activity);
    FrameLayout.LayoutParams leftBadgeLayout = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    leftBadgeLayout.gravity = Gravity.LEFT|Gravity.TOP;
    leftBadge.setLayoutParams(leftBadgeLayout);
    // 8 sp, the unit setTextSize(float) uses.
    leftBadge.setTextSize(8f);
    leftBadge.setTextColor(Color.WHITE);
    leftBadge.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);

    // The lens background is tinted with SRC_IN so only its shape shows in dark red; a missing
    // resource or null background throws and is logged, leaving the badge without that look.
    try {
      leftBadge.setBackgroundResource(DrawableIds.j42ic_lens_black_24dp);
      leftBadge.getBackground().setColorFilter(0xFFAB2A2A, PorterDuff.Mode.SRC_IN);
    }
    catch(Exception e) {
      Logger.error("J42OM0451E: Bubble resource error.", e);
    }
    leftBadge.setGravity(Gravity.CENTER);
    // Both corner badges start fully transparent, so nothing shows until other code raises their
    // alpha.
    leftBadge.setAlpha(0.0f);
    leftBadge.setTag(this.activity.getResources().getString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));

    TextView rightBadge = new TextView(this.activity);
    FrameLayout.LayoutParams rightBadgeLayout = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    rightBadgeLayout.gravity = Gravity.RIGHT|Gravity.TOP;
    rightBadge.setLayoutParams(rightBadgeLayout);
    rightBadge.setTextSize(8f);
    rightBadge.setTextColor(Color.WHITE);
    rightBadge.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);

    try {
      rightBadge.setBackgroundResource(DrawableIds.j42ic_lens_black_24dp);
      rightBadge.getBackground().setColorFilter(0xFFAB2A2A, PorterDuff.Mode.SRC_IN);
    }
    catch(Exception e){
      Logger.error("J42OM0469E: Bubble resource error.", e);
    }
    rightBadge.setGravity(Gravity.CENTER);
    rightBadge.setAlpha(0.0f);
    rightBadge.setTag(this.activity.getResources().getString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
    
    // Stays null unless showIconText is set; the null is passed on to DialogCallback and skipped
    // when adding children.
    TextView counter = null;
    if (showIconText) {
        counter = new TextView(this.activity);
        counter.setTag("IconText");
        FrameLayout.LayoutParams counterLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        counterLayout.gravity = this.gravity;
        counter.setLayoutParams(counterLayout);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        // Three raw pixels above and below, not scaled by density.
        counter.setPadding(0, 3, 0, 3);
        counter.setText(itemText);
    }
      
    // The frame measures as usual, then keeps only a quarter of its width when there is no icon: a
    // measured 200 px becomes 50 px; height is unchanged.
    TaggedFrameLayout badge = new TaggedFrameLayout(this.activity) {
      @Override
      public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = (itemIcon == null) ? super.getMeasuredWidth() / 4 : super.getMeasuredWidth();
        int measuredHeight = super.getMeasuredHeight();
        this.setMeasuredDimension(measuredWidth, measuredHeight);
      }
    };
    badge.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    badge.setForegroundGravity(Gravity.NO_GRAVITY);
    // The cast needs red_dot to resolve to a bitmap; any other drawable type throws
    // ClassCastException.
    final BitmapDrawable drawable = (BitmapDrawable)this.activity.getResources().getDrawable(DrawableIds.red_dot);
    final ImageView badgeDrawable = FlagImages.createLightingImageView(this.activity, drawable, Color.BLACK, 0xFF8585B6);
    badgeDrawable.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    badgeDrawable.setAdjustViewBounds(true);
    badgeDrawable.setAlpha(0.0f);
    // Children draw in the order added: backdrop, icon, left and right badges, then the label on
    // top.
    badge.addView(badgeDrawable);
    badge.addView(icon);
    badge.addView(leftBadge);
    badge.addView(rightBadge);
    if (counter != null) {
        badge.addView(counter);
    }
    final MenuItem anchor;
    MenuItem item;
    // Three routes put the badge in a menu; each sets it as the action view with
    // SHOW_AS_ACTION_ALWAYS and leaves anchor and item on the added MenuItem.
    if (this.useMenuItems) {
        // A builder made while useMenuItems was false kept the menu; it is wrapped here.
        MenuWrapper builder = this.menuBuilder != null ? this.menuBuilder : new MenuWrapper(this.activity, this.menu);
        final int badgeId = nextId();
        final MenuItem menuItem = builder.menu.add(Menu.NONE, badgeId, Menu.NONE, itemText);
        
        final ActionItem actionItem = new ActionItem(builder.activity, menuItem);
        actionItem.item.setIcon(itemIcon);
        actionItem.item.setActionView(badge);
        actionItem.item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        final View actionView = actionItem.item.getActionView();
        actionView.getLayoutParams();
        anchor  = actionItem.item;
        // A tap on the action view goes first to the activity; the fragment is asked only when it
        // exists and the activity returned false.
        actionView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            final boolean activityCallResult = BadgeMenuBuilder.this.activity.onOptionsItemSelected(actionItem.item);
            if (BadgeMenuBuilder.this.fragment != null && !activityCallResult) {
              BadgeMenuBuilder.this.fragment.onOptionsItemSelected(actionItem.item);
            }
          }
        });
        item = actionItem.item;

    }
    else if(this.menu instanceof ActivityMenu) {
      ((ActivityMenu)this.menu).activity = this.activity;
      final MenuItem action  = this.menu.add(android.view.Menu.NONE, nextId(), android.view.Menu.NONE, itemText);
      anchor = action;
      action.setIcon(itemIcon);
      action.setActionView(badge);
      action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      View actionView = action.getActionView();
      actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final boolean activityCallResult = activity.onOptionsItemSelected(action);
          if (fragment != null && !activityCallResult) {
            fragment.onOptionsItemSelected(action);
          }
        }
      });
      item = action;
    }
    else {
      // Plain Menu route: the item is added straight to the menu given to the constructor.
      item = this.menu.add(android.view.Menu.NONE, nextId(), android.view.Menu.NONE, itemText);
      item.setIcon(itemIcon);
      item.setActionView(badge);
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      anchor = item;
      item.getActionView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            final boolean activityCallResult = BadgeMenuBuilder.this.activity.onOptionsItemSelected(anchor);
            if (BadgeMenuBuilder.this.fragment != null && !activityCallResult) {
              BadgeMenuBuilder.this.fragment.onOptionsItemSelected(anchor);
            }
          }
        });
    }
    // The returned callback holds the icon view, not the whole frame, along with the item, badges
    // and optional label.
    DialogCallback result = new DialogCallback(this.activity, icon, item, leftBadge, rightBadge, counter);
    // Marks a long press on the shared result: ACTION_DOWN records the time and clears the flag,
    // ACTION_UP sets it when held over 500 ms, so down at 1000 and up at 1600 gives 600 and true;
    // exactly 500 stays false.
    item.getActionView().setOnTouchListener(new View.OnTouchListener() {
        public long lastDownTime = 0L;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          switch( motionEvent.getActionMasked() ) {
          case MotionEvent.ACTION_DOWN  : 
            lastDownTime = System.currentTimeMillis();
            result.longPressed = false;
            break;
          case MotionEvent.ACTION_UP  : 
            if (System.currentTimeMillis() - lastDownTime > 500L) {
              result.longPressed = true;
            }
            break;
          }
          // Returning false leaves the event to the view, so the click listener still runs and can
          // read longPressed already updated for this press.
          return false;
        }
    });
    return result;
  }

    
  /**
   * Only constructor: fragment stays null, the LocaleResources and LayoutHelper singletons are
   * fetched, and the menu is stored for later createBadgeItem calls.
   */
  public BadgeMenuBuilder(final Activity activity, final Menu menu) {
    this.appDefaults = LocaleResources.getInstance();
    this.activity = activity;
    this.fragment = null;
    // The returned helper is not kept; the call only creates the shared LayoutHelper if none
    // exists yet.
    LayoutHelper.getInstance(activity);
    // useMenuItems still holds its initializer value false here, so this always keeps menu and
    // leaves menuBuilder null; createBadgeItem wraps the menu later when needed.
    if (this.useMenuItems) {
        this.menuBuilder = new MenuWrapper(activity, menu);
        this.menu = null;
    }
    else {
        this.menuBuilder = null;
        this.menu = menu;
    }
  }

  public final int nextId() {
    return ++BadgeMenuBuilder.idCounter;
  }
}
