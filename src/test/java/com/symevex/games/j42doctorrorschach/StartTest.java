/*
 * Checks start-up through Robolectric. The MainLauncher splash must start MainActivity and finish
 * after its wait unless back is pressed first. MainActivity must show its toolbar, config panel,
 * image and new-image button, and a bitmap stored through the home fragment's data must be
 * readable from a later instance. The home helper reaches that data through the fragment
 * registered under R.id.j42dr_home_fragment.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash hand-off and the main screen, with its activity data across a restart. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * findFragmentById gives null when no fragment has the id, and the cast throws if the fragment
     * is of another type.
     */
    static J42DR_HomeFragment home(final MainActivity activity) {
        return (J42DR_HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.j42dr_home_fragment);
    }

    @Test
    public void splashHandsOffToMainActivityUnlessBackIsPressed() {
        final ActivityController<MainLauncher> splash = Robolectric.buildActivity(MainLauncher.class).setup();
        // After the 4500 ms wait the next started intent must name MainActivity, and the splash
        // must be finishing.
        run(4500);
        final Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Only create runs here, so back is pressed before start and resume; the same wait must
        // then start nothing and leave cancelled true.
        final ActivityController<MainLauncher> second = Robolectric.buildActivity(MainLauncher.class).create();
        second.get().onBackPressed();
        second.start().resume().visible();
        run(4500);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        assertTrue(second.get().cancelled);
    }

    @Test
    public void mainScreenShowsItsViewsAndKeepsTheImageRingAcrossARestart() {
        final ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        final MainActivity activity = first.get();
        final Toolbar toolbar = activity.findViewById(R.id.j42dr_toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(toolbar.isShown());
        // The config insertion point must hold exactly eight child views after setup.
        assertEquals(8, ((ViewGroup) activity.findViewById(R.id.app_insertion_point_fractal_config)).getChildCount());
        assertNotNull(activity.findViewById(R.id.j42dr_fractalImage));
        assertNotNull(activity.findViewById(R.id.app_button_new_image));

        // A 40x30 bitmap filled with one colour is stored as the high image; the first activity is
        // then taken through pause, stop and destroy.
        final Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF336699);
        home(activity).data.putBitmapHi(image);
        first.pause().stop().destroy();

        final ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        run(300);
        // A fresh activity must return that bitmap as the previous one, identified by its 40-pixel
        // width.
        final Bitmap restored = home(second.get()).data.getPreviousBitmap();
        assertNotNull(restored);
        assertEquals(40, restored.getWidth());
    }
}
