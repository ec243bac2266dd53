/*
 * Tests MainActivity's menu and full-screen mode. A tap on the Color item moves the ColorPalette
 * one step forward, and a long press moves it one step back and turns the icon. Either way the
 * screen and the switch tint are recoloured, and the choice holds in a rebuilt activity. With
 * DebugFlags on, two debug items either log a ConfigException or throw one. Full screen hides the
 * toolbar until Back is pressed. After each action the tests call AppStart.run with a number of
 * milliseconds before they check the outcome.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.common.DebugFlags;
import app.core.ConfigException;
import app.device.ColorPalette;
import app.device.ImmersiveController;
import app.dialog.BadgeMenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Menu Color (tapped and long pressed), menu Debug, full screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void debugOff() {
        // DebugFlags.enabled is static and would carry into later tests in the same run, so it is
        // cleared after each.
        DebugFlags.enabled = false;
    }

    /** The palette's tint on the first switch, a view tagged for dynamic colour. */
    static ColorFilter switchColour(final MainActivity activity) {
        final View toggle = ((ViewGroup) activity.findViewById(R.id.app_insertion_point_fractal_config)).getChildAt(0);
        return toggle.getBackground().getColorFilter();
    }

    /** The drawn colour of the screen's header row, beside the flag (padding that shows the screen's background). */
    static int screenColour(final MainActivity activity) {
        // Draws the whole decor view to a bitmap. It then reads the pixel one step inside the
        // top-left corner of the flag's parent row, in window coordinates.
        final Bitmap bitmap = AppStart.drawn(activity.getWindow().getDecorView());
        final int[] at = new int[2];
        ((View) activity.findViewById(R.id.app_flag).getParent()).getLocationInWindow(at);
        return bitmap.getPixel(at[0] + 1, at[1] + 1);
    }

    /** Presses the Color item's action view for holdMillis and lets go; the release clicks it. */
    static void pressColor(final MainActivity activity, final long holdMillis) {
        final View item = activity.menuState.firstBadge.menuItem.getActionView();
        // Down at time 0 and up at holdMillis at the same point. A hold of 0 is a tap; the test
        // expects a hold of 600 to count as a long press.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run(holdMillis);
        item.dispatchTouchEvent(MotionEvent.obtain(0, holdMillis, MotionEvent.ACTION_UP, 1, 1, 0));
        run(500);
    }

    static int position() {
        // Folds the palette state into one index, two per colour with light first, in the range 0
        // to 2 * maxColors - 1. For example, colour 3 in dark gives 7.
        return ColorPalette.colorIndex * 2 + (ColorPalette.isDarkGradients ? 1 : 0);
    }

    @Test
    public void colorStepsThePaletteRecoloursTheScreenALongPressGoesBackAndARestartKeepsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        final ColorFilter before = switchColour(main.get());
        int colour = screenColour(main.get());
        for (int step = 0; step < 2; step++) {
            final int from = position();
            pressColor(main.get(), 0);
            // A tap moves the index forward one and wraps, so the last position goes back to 0.
            // Every step must also change the drawn screen colour.
            assertEquals((from + 1) % (2 * ColorPalette.maxColors), position());
            assertNotEquals(colour, screenColour(main.get()));
            colour = screenColour(main.get());
        }
        assertNotEquals(before, switchColour(main.get()));
        final View icon = main.get().menuState.firstBadge.view;
        final float angle = icon.getRotation();
        final int from = position();
        pressColor(main.get(), 600);
        // Adding 2 * maxColors - 1 before the modulo steps back one without going negative. With
        // maxColors of 4, position 0 becomes 7.
        assertEquals((from + 2 * ColorPalette.maxColors - 1) % (2 * ColorPalette.maxColors), position());
        // A long press also turns the Color icon back 120 degrees.
        assertEquals(angle - 120, icon.getRotation(), 0.01);
        assertNotEquals(colour, screenColour(main.get()));
        final ColorFilter after = switchColour(main.get());
        final int stepped = ColorPalette.colorIndex;
        // The activity is fully torn down and built again. The new instance must show the same
        // colour index and the same switch tint.
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        assertEquals(stepped, ColorPalette.colorIndex);
        assertEquals(after, switchColour(main.get()));
    }

    @Test
    public void debugMenuLogsTheNonFatalCrashAndThrowsTheFatalOne() {
        // Set before the activity is built, so that the menu has its ninth and tenth badges.
        DebugFlags.enabled = true;
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        assertNotNull(main.get().menuState.ninthBadge);
        // The ninth item must log a ConfigException mentioning "crash test" under the tag J42 and
        // return normally. The tenth must throw one whose message contains "fatal".
        main.get().onOptionsItemSelected(main.get().menuState.ninthBadge.menuItem);
        assertTrue(ShadowLog.getLogsForTag("J42").stream()
                .anyMatch(log -> log.throwable instanceof ConfigException && log.throwable.getMessage().contains("crash test")));
        try {
            main.get().onOptionsItemSelected(main.get().menuState.tenthBadge.menuItem);
            fail("the fatal crash test must throw");
        } catch (final ConfigException expected) {
            assertTrue(expected.getMessage().contains("fatal"));
        }
    }

    @Test
    public void fullScreenHidesTheToolbarAndBackLeavesItFirst() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        final View toolbar = main.get().findViewById(R.id.j42dr_toolbar);
        // Any view can be passed in; the version label is used here.
        main.get().doFullScreenOn(main.get().findViewById(R.id.app_version));
        run(1500);
        assertTrue(ImmersiveController.hidden);
        assertFalse(toolbar.isShown());
        assertFalse(main.get().getSupportActionBar().isShowing());

        // The first Back leaves full screen and restores the toolbar without finishing the
        // activity. Only the second Back finishes it.
        main.get().onBackPressed();
        run(1500);
        assertFalse(ImmersiveController.hidden);
        assertTrue(toolbar.isShown());
        assertFalse(main.get().isFinishing());

        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void aBadgeBuilderSwitchedToMenuItemsAfterItsStartAddsTheItem() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PopupMenu is there only to supply an empty Menu to build into.
        final android.view.Menu menu = new android.widget.PopupMenu(activity, activity.findViewById(R.id.app_version)).getMenu();
        final BadgeMenuBuilder builder = new BadgeMenuBuilder(activity, menu);
        // The switch is set after the constructor; the item must still go into the Menu as a plain
        // item with the given title.
        builder.useMenuItems = true;
        builder.createBadgeItem("Badge", activity.getResources().getDrawable(R.drawable.red_dot), 5);
        assertEquals("Badge", menu.getItem(0).getTitle().toString());
    }
}
