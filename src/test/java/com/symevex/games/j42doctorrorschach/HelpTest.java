/*
 * Robolectric tests that drive MainActivity's Help menu items through their confirm dialogs and
 * check which intent, if any, the activity starts. start() builds and settles the activity.
 * handledBy() makes the shadow package manager resolve one exact intent, and it must be called
 * before the answering click for that intent to count as handled. open() and answer() pick a menu
 * item, then take or click the latest dialog. textContrast() and shows() inspect what that dialog
 * actually drew.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import app.device.ImmersiveController;
import app.dialog.GlobalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Help menu's prompts hand their intents to the system, or show the missing-handler dialog. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    static final String STORE = "https://play.google.com/store/apps/details?id=com.symevex.games.j42doctorrorschach";

    /**
     * Registers a resolver entry for this one intent with a made-up handler package. Without it,
     * nothing resolves the intent and the app shows its missing-handler dialog instead of starting
     * an activity, as the third test relies on.
     */
    static void handledBy(final MainActivity activity, final Intent intent) {
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "org.example.handler.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The short idle lets work that setup posted to the main looper or timers finish before any
     * menu item is picked.
     */
    static MainActivity start() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        return main.get();
    }

    /** Picks the menu item and returns the confirm dialog it shows. */
    static AlertDialog open(final MainActivity activity, final android.view.MenuItem item) {
        // This calls the activity's handler directly, so no real menu has to be inflated or
        // opened.
        activity.onOptionsItemSelected(item);
        run(200);
        // This assumes the prompt just shown is the newest dialog and is an androidx AlertDialog,
        // so the cast fails if another kind of dialog opened last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the menu item and answers the confirm dialog with the button. */
    static void answer(final MainActivity activity, final android.view.MenuItem item, final int button) {
        // The idle after the click lets the button's handler post and run its work, such as
        // starting the intent.
        open(activity, item).getButton(button).performClick();
        run(200);
    }

    /** The contrast of a button's text with the colour drawn behind it (beside the words, inside its padding). */
    static double textContrast(final Dialog dialog, final Button button) {
        // The decor is drawn into a bitmap, and the sampled point sits half the left padding into
        // the button, at mid height in window coordinates. That spot is beside the words, so it
        // shows the button background.
        final Bitmap bitmap = AppStart.drawn(dialog.getWindow().getDecorView());
        final int[] at = new int[2];
        button.getLocationInWindow(at);
        final int behind = bitmap.getPixel(at[0] + button.getPaddingLeft() / 2, at[1] + button.getHeight() / 2);
        // calculateContrast rejects a translucent background, so the alpha is forced to full: a
        // sample of 0x00FFFFFF becomes 0xFFFFFFFF before the ratio is taken.
        return ColorUtils.calculateContrast(button.getCurrentTextColor(), behind | 0xFF000000);
    }

    /**
     * Searches depth first through the view tree, and stops at the first TextView whose text
     * contains the wanted piece.
     */
    static boolean shows(final View view, final String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void ratingNowOpensTheStorePageAndLaterOpensNothing() {
        final MainActivity activity = start();
        handledBy(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)));
        // Answering negative must start nothing. The same item answered positive then has to start
        // the view intent that was registered above.
        answer(activity, activity.menuState.fifthBadge.menuItem, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        answer(activity, activity.menuState.fifthBadge.menuItem, DialogInterface.BUTTON_POSITIVE);
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE, started.getDataString());
    }

    @Test
    public void feedbackShowsReadableButtonsAndNowStartsAnEmailWithTheSubject() {
        final MainActivity activity = start();
        handledBy(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        final AlertDialog confirm = open(activity, activity.menuState.fourthBadge.menuItem);
        // Both buttons need a text contrast above 3 against what is drawn behind them.
        assertTrue(textContrast(confirm, confirm.getButton(DialogInterface.BUTTON_NEGATIVE)) > 3);
        assertTrue(textContrast(confirm, confirm.getButton(DialogInterface.BUTTON_POSITIVE)) > 3);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        final Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Enhancement request: Doctor Rorschach v24.20.09.01", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void anIntentNothingTakesShowsTheMissingHandlerDialog() {
        final MainActivity activity = start();
        // No handler is registered here, so the positive answer has nothing to start and has to
        // end in a showing dialog with the missing-handler text.
        answer(activity, activity.menuState.sixthBadge.menuItem, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "No app can do this"));
    }

    @Test
    public void aNowLaterNeverPromptHasAllThreeButtonsAndExcludedHandlersDoNotCount() {
        final MainActivity activity = start();
        // Shows a prompt directly, with the now/later/never reason, so all three buttons should be
        // visible.
        new GlobalDialog(activity).showConfirmDialog("T", GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER_NEVER,
                "Title", "Text", null);
        run(200);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (final int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            assertEquals(View.VISIBLE, dialog.getButton(button).getVisibility());
        }

        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        handledBy(activity, view);
        // The intent was just registered, and its only handler has a package containing both
        // listed words. With that exclusion list the handler must not count, so no resolvable
        // activity is expected.
        assertFalse(ImmersiveController.hasResolvableActivity(activity, view, Arrays.asList("org.example", "handler")));
    }
}
