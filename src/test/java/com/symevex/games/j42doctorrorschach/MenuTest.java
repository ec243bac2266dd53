package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;

import app.common.DebugFlags;
import app.core.ConfigException;
import app.device.ColorPalette;
import app.device.ImmersiveController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J8 (menu Color), J10 (menu Debug), J7 (full screen). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void debugOff() {
        DebugFlags.enabled = false;
    }

    /** The palette's tint on the first switch, a view tagged for dynamic colour. */
    static ColorFilter switchColour(final MainActivity activity) {
        final View toggle = ((ViewGroup) activity.findViewById(R.id.app_insertion_point_fractal_config)).getChildAt(0);
        return toggle.getBackground().getColorFilter();
    }

    @Test
    public void colorStepsThePaletteRecoloursTheScreenAndKeepsItAcrossARestart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        final int index = ColorPalette.colorIndex;
        final boolean dark = ColorPalette.isDarkGradients;
        final ColorFilter before = switchColour(main.get());

        main.get().onOptionsItemSelected(main.get().menuState.firstBadge.menuItem);
        run(500);
        main.get().onOptionsItemSelected(main.get().menuState.firstBadge.menuItem);
        run(500);
        assertNotEquals(index * 2 + (dark ? 1 : 0), ColorPalette.colorIndex * 2 + (ColorPalette.isDarkGradients ? 1 : 0));
        assertNotEquals(before, switchColour(main.get()));
        final ColorFilter after = switchColour(main.get());
        final int stepped = ColorPalette.colorIndex;
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        assertEquals(stepped, ColorPalette.colorIndex);
        assertEquals(after, switchColour(main.get()));
    }

    @Test
    public void debugMenuLogsTheNonFatalCrashAndThrowsTheFatalOne() {
        DebugFlags.enabled = true;
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        assertNotNull(main.get().menuState.ninthBadge);
        main.get().onOptionsItemSelected(main.get().menuState.ninthBadge.menuItem);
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
        main.get().doFullScreenOn(main.get().findViewById(R.id.app_version));
        run(1500);
        assertTrue(ImmersiveController.hidden);
        assertFalse(toolbar.isShown());
        assertFalse(main.get().getSupportActionBar().isShowing());

        main.get().onBackPressed();
        run(1500);
        assertFalse(ImmersiveController.hidden);
        assertTrue(toolbar.isShown());
        assertFalse(main.get().isFinishing());

        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
    }
}
