/*
 * Shows AlertDialogs whose body is a column of caller views, and can swap in custom Yes, No and
 * neutral buttons and a custom window background. Each instance tracks one open dialog in its
 * dialog field: showDialog stores it, dismiss closes it and clears the field, and showing again
 * while the field is set only logs a ConfigException before overwriting it. The custom buttons and
 * background are read from fields, so they must be set before showDialog. showHintDialog and
 * showConfirmDialog build their own content and listener, then go through showDialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.ColorPalette;
import app.device.DimensionUtils;
import app.device.UiHelper;
import app.log.Logger;
import app.resources3.DrawableIds;
import app.core.ConfigException;
import app.common.DebugFlags;

import java.util.ArrayList;

public class GlobalDialog {

    public final Context context;
    /**
     * Non-null only when the constructing context is an Activity; showDialog passes it to
     * UiHelper.runAfterHiding when called off the main thread, and showHintDialog passes it to
     * TransitionParams.
     */
    public final Activity activity;
    public final LocaleResources provider;

    /**
     * When set before showDialog, each replaces the matching AlertDialog button after show;
     * neutral is 1.5 times buttonHeight wide, the other two twice as wide, all buttonHeight tall.
     * This class never clears them, so later dialogs from this object use them again.
     */
    public Button yesButton = null;
    public Button neutralButton = null;
    public Button noButton = null;
    /**
     * The dialog most recently shown; dismiss sets it to null, and showDialog checks it to report
     * a dialog that was never dismissed.
     */
    public Dialog dialog = null;
    /**
     * When non-null, showDialog uses it as the window decor background instead of the palette
     * colour and padding. showHintDialog sets it when shutdown is true and nothing here resets it,
     * so later dialogs keep it.
     */
    public Drawable background = null;

    /**
     * Recorded only while DebugFlags.enabled is set, so otherwise the missing-shutdown message
     * reports the old id as null.
     */
    public String sourceId = null;
    /**
     * 35dp in pixels, taken when the object is created; the base for every custom button size.
     */
    public int buttonHeight = DimensionUtils.toPixels(35);

    /**
     * Pairs a size fixed at construction with a mutable enabled flag.
     */
    public abstract static class DimensionSpec {
        public final float size;
        public boolean enabled;

        public DimensionSpec(float size) {
            this.size = size;
        }
    }

    public static abstract class DialogListener {

        /**
         * showDialog's own dismiss listener only ever reports DISMISSED.
         */
        public enum DismissReason {
            NOW_POSITIVE,
            LATER_NEGATIVE,
            NEVER_NEUTRAL,
            ENABLE_NOW_LATER,
            ENABLE_NOW_LATER_NEVER,
            DISMISSED,
            DISMISSED_TIMEOUT,
            ;
        };

        /**
         * Required callback; showDialog calls it from the dialog's dismiss listener, which also
         * runs when the user cancels with back or an outside touch.
         */
        public abstract void onDismissed(GlobalDialog self, DialogInterface dialog, DismissReason dismissReason);

        /** Dialog is built: time to add controls */
        public void onBuild(GlobalDialog self, AlertDialog.Builder builder) { }

        /** Dialog is shown: time to animate */
        public void onShown(AlertDialog dialog) { }
    };

    public GlobalDialog(Context context) {
        this.context = context;
        if (context instanceof Activity)
            this.activity = (Activity) context;
        else
            this.activity = null;
        this.provider = LocaleResources.getInstance();
    }

    /**
     * Exceptions from closing are logged and the field is cleared anyway, so a later showDialog
     * does not report a missing shutdown. With no dialog held it does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.error("J42BD0956E: GlobalDialog.dismiss() error.", e);
            }
            this.dialog = null;
        }
    }

    /**
     * Wraps one control in an array so it is the only view in the column.
     */
    public void showSingleDialog(final String j42SourceId, final View control, final int width,
                                  final DialogListener listener) {
        showDialog(j42SourceId, new View[]{control}, width, listener);
    }

    /**
     * Off the main thread it reposts the same call and returns at once, so the dialog appears
     * later; on the main thread it builds, shows and then restyles the dialog in one pass.
     */
    public void showDialog(final String j42SourceId, final View[] controls, final int width,
                            final DialogListener listener)
    {
        if (UiHelper.isOnMainThread()) {
            if (DebugFlags.enabled) {
                Logger.log("J42BD0134D: j42SourceId:" + j42SourceId);
            }

            // A dialog still held here means dismiss was not called; this only logs, then
            // overwrites the field and leaves the old dialog open.
            if (dialog != null) {
                final String s = Logger.describe("J42BD0142E: Missing call to shutdown.  new:", j42SourceId, " old:")
                        .append(sourceId).toString();
                Logger.error(new ConfigException(s));
            }

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final ViewGroup viewGroup = LayoutHelper.getInstance(context).createColumnFromViews(context, controls);
                builder.setView(viewGroup);

                // Defaults with no text and no handler; listener.onBuild runs next, so it can
                // replace these or add to the builder before create.
                builder.setCancelable(true);
                builder.setNeutralButton((CharSequence) null, null);
                builder.setNegativeButton((CharSequence) null, null);
                builder.setPositiveButton((CharSequence) null, null);

                if (listener != null) {
                    listener.onBuild(this, builder);
                }

                final AlertDialog alertDialog = builder.create();

                if (DebugFlags.enabled) {
                    sourceId = j42SourceId;
                    Logger.log("J42BD0153D: Dialog create:" + j42SourceId + " " + alertDialog);
                }

                // Stored before show(), so it stays in the field even if a later step throws and
                // the catch returns.
                this.dialog = alertDialog;

                // AlertDialog creates its button views during the first show, so getButton is only
                // called after this.
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(true);

                // Insertion index for the custom buttons, each put in the parent of the button it
                // replaces. With all three set, neutral goes to 0, No to 2 and Yes to 3; with no
                // neutral, No goes to 0 and Yes to 1; with neutral and Yes only, Yes goes to 2.
                int spacing = 0;
                if (neutralButton != null) {
                    neutralButton.setLayoutParams(new ViewGroup.LayoutParams((int) (1.5*buttonHeight), buttonHeight));
                    final Button button = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    if (button != null) {
                        final ViewGroup buttonParent = (ViewGroup) button.getParent();
                        buttonParent.removeView(button);
                        buttonParent.addView(neutralButton, spacing);
                        // index 1 stays with the view that follows the neutral button
                        spacing = 2;
                    }
                }

                {
                    if (noButton != null) {
                        noButton.setLayoutParams(new ViewGroup.LayoutParams(2*buttonHeight, buttonHeight));
                        final Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (button != null) {
                            final ViewGroup buttonParent = (ViewGroup) button.getParent();
                            buttonParent.removeView(button);
                            buttonParent.addView(noButton, spacing++);
                        }
                    }

                    if (yesButton != null) {
                        yesButton.setLayoutParams(new ViewGroup.LayoutParams(2*buttonHeight, buttonHeight));
                        final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (button != null) {
                            final ViewGroup buttonParent = (ViewGroup) button.getParent();
                            buttonParent.removeView(button);
                            buttonParent.addView(yesButton, spacing);
                        }
                    }
                }

                // width is a percentage of the screen width, as for createWheel's list width.
                int screenWidth = DimensionUtils.percentOfScreen(context, true, width, true);
                alertDialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

                {
                    // Whatever getButton returns gets the platform small-button drawable, each one
                    // null-checked.
                    final Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    final Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    final Button neutral = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                    if (negative != null) {
                        negative.setBackground(context.getResources().getDrawable(android.R.drawable.btn_default_small));
                    }

                    if (neutral != null) {
                        neutral.setBackground(context.getResources().getDrawable(android.R.drawable.btn_default_small));
                    }

                    if (positive != null) {
                        positive.setBackground(context.getResources().getDrawable(android.R.drawable.btn_default_small));
                    }
                }

                // Attached only when the steps above succeed; onDismissed then gets this
                // GlobalDialog, the closing dialog and DISMISSED.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismissed(GlobalDialog.this, dialog,
                                    DialogListener.DismissReason.DISMISSED);
                        }
                    }
                });

                // onShown runs after the width and button swaps but before the background below is
                // applied, so any decor background it sets is overwritten.
                if (listener != null) {
                    listener.onShown(alertDialog);
                }

                final Window window = alertDialog.getWindow();

                if (background != null && window != null) {
                    window.getDecorView().setBackground(background);
                } else if (window != null) {
                    final ViewGroup decorView = (ViewGroup) window.getDecorView();
                    if (decorView != null) {
                        ColorPalette.apply(context, decorView, null);
                        decorView.setBackgroundColor(ColorPalette.backgroundFor(context));
                        final int paddingDp = 3;
                        final int padding = DimensionUtils.toPixels(paddingDp);
                        decorView.setPadding(padding, padding, padding, padding);
                    }
                }
            } catch (final Exception e) {
                Logger.error(e);
                return;
            }
        } else {
            // The Runnable repeats this exact call, which then takes the main-thread branch if
            // runAfterHiding runs it on the main thread.
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    showDialog(j42SourceId, controls, width, listener);
                }
            };
            UiHelper.runAfterHiding(activity, 10, r, new View[0]);
        }
    }

    /**
     * Shows header and hint text in a scrolling column above the given controls at 90% width,
     * spins the window in on show, and returns this for chaining. shutdown also makes the hint
     * image the background of this and every later dialog from this object; enable decides whether
     * an outside touch closes it.
     */
    public GlobalDialog showHintDialog(String sourceId, final String header, final String hint, boolean shutdown, final boolean enable, View... controls) {
        Drawable imageDrawable = null;
        if (shutdown) {
            imageDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? context.getResources().getDrawable(DrawableIds.j42_hint_screen_391x241_05, null)
                    : context.getResources().getDrawable(DrawableIds.j42_hint_screen_391x241_05);
            this.background = imageDrawable;
        }

        // Loaded without a theme whatever shutdown is; a non-null result switches the header from
        // a toolbar to a centred text view and turns header and hint black.
        final Drawable hintDrawable = context.getResources().getDrawable(DrawableIds.j42_hint_screen_391x241_05);
        final ViewFactory factory = ViewFactory.getInstance(context);

        View headerView = factory.createToolbar(context, header);
        if (hintDrawable != null) {
            // createTextView already applied the shared typeface and text size; the 20sp set next
            // overrides that size. Setting the text again replaces the HTML-parsed version with
            // the raw header.
            headerView = factory.createTextView(context, header, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            ((TextView) headerView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) headerView).setTextColor(Color.BLACK);
            ((TextView) headerView).setText(header);
        }
        // createLabel parses hint as HTML with line breaks kept; only its size and colour change
        // here.
        final TextView hintLabel = factory.createLabel(context, hint);
        hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if (hintDrawable != null) hintLabel.setTextColor(Color.BLACK);

        final ArrayList<View> views = new ArrayList<View>();
        views.add(headerView);
        views.add(hintLabel);
        final ViewGroup column = LayoutHelper.getInstance(context).createScrollColumn(context, views);

        // One slot for the column plus one per control: null controls give just the column, two
        // controls give length 3 with them at 1 and 2.
        final View[] newViews = new View[1 + (controls != null ? controls.length : 0)];
        newViews[0] = column;
        for (int i = 0; controls != null && i != controls.length; ) {
            newViews[1 + i] = controls[i++];
        }

        showDialog(sourceId, newViews, 90, new GlobalDialog.DialogListener() {
            @Override
            public void onDismissed(GlobalDialog self, DialogInterface dialog, DismissReason dismissReason) {
                // Clears the dialog field so that this object can show another dialog; a newer
                // dialog shown from this object in the meantime stays open.
                if (self.dialog == dialog) {
                    self.dismiss();
                }
            }

            @Override
            public void onShown(AlertDialog dialog) {
                final View decorView = dialog.getWindow().getDecorView();

                {
                    // The decor starts fully opaque at 2.5% size and animates to those same alpha
                    // and scale values, so the 150ms run only turns it to 360 degrees;
                    // DecorEndAction then gets the params, the decor view and 350 as its duration.
                    float alpha = 1f;
                    float scale = 0.025f;
                    final TransitionParams params = new TransitionParams(activity, null, null, null, null, null);

                    decorView.setAlpha(alpha);
                    decorView.setScaleX(scale);
                    decorView.setScaleY(scale);

                    int spinDuration = 150;
                    int endDuration = 350;
                    decorView.animate()
                            .alpha(alpha)
                            .scaleX(scale)
                            .scaleY(scale)
                            .rotation(360)
                            .setDuration(spinDuration)
                            .withEndAction(new DecorEndAction(params, decorView, endDuration))
                            .start();
                    {
                        // Overrides the setCanceledOnTouchOutside(true) from showDialog, because
                        // onShown runs after it.
                        dialog.setCanceledOnTouchOutside(enable);
                    }
                }
            }

            @Override
            public void onBuild(GlobalDialog self, AlertDialog.Builder builder) {
                builder.setPositiveButton((CharSequence) null, null);
                builder.setNegativeButton((CharSequence) null, null);
                builder.setNeutralButton((CharSequence) null, null);
            }
        });

        return this;
    }

    /**
     * Builds a toolbar, the HTML-parsed text and a divider line, then shows them at width 80. The
     * dismiss reason goes to ButtonConfigCallback. Errors are logged.
     */
    public void showConfirmDialog(String sourceId, final DialogListener.DismissReason dismissReason,
                                 String title, final String text, final DialogListener listener)
    {
        try {
            final ArrayList<View> controls = new ArrayList<View>();
            final ViewFactory factory = ViewFactory.getInstance(context);

            // A null title gives a toolbar with no title view.
            final View toolbar = factory.createToolbar(context, title);
            final TextView label = factory.createLabel(context, text);

            controls.add(toolbar);
            controls.add(label);
            {
                final View line = new View(context);
                {
                    int heightDp = 1;
                    // The cast truncates the float height to whole pixels.
                    line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtils.toPxFloat(context, heightDp)));
                    line.setBackgroundColor(0xFF424242);
                }
                controls.add(line);
            }

            this.showSingleDialog(sourceId, LayoutHelper.getInstance(context).createWrappedColumn(context, controls), 80,
                    new ButtonConfigCallback(this, listener, dismissReason));
        } catch (final Exception e) {
            Logger.error(e);
        }
    }
}
