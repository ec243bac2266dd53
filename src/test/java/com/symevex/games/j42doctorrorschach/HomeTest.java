/*
 * Robolectric tests of MainActivity's home fragment. They render new fractal images and check that
 * each is mirrored and not blank, check the colour of points that never escape in a direct render,
 * and drive drag and fling gestures over the image ring. They also slide the settings panel and
 * check that the gray switch survives a rebuild of the activity. newImage() and touch() are shared
 * helpers: one clicks and waits for a render, the other sends a single touch event.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static com.symevex.games.j42doctorrorschach.StartTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import app.handlers.home.ImageTask;

import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** New image, browse, and the settings panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static Bitmap newImage(final J42DR_HomeFragment home) {
        home.newImageButton.performClick();
        // && binds tighter than ||, so the loop always runs at least twice (1 s of idling). After
        // that it continues only while the button stays disabled, for at most 60 rounds, about 30
        // s in all. A button enabled again at once still gets both rounds.
        for (int i = 0; i < 60 && !home.newImageButton.isEnabled() || i < 2; i++) {
            run(500);
        }
        // The rendered image is read from the view's background, which has to be a BitmapDrawable.
        return ((BitmapDrawable) home.fractalImage.getBackground()).getBitmap();
    }

    @Test
    public void newImageRendersAMirroredFractalAndStoresIt() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        final Bitmap shown = newImage(home);
        assertTrue(home.newImageButton.isEnabled());
        final int w = shown.getWidth();
        final int h = shown.getHeight();
        int colours = 0;
        int last = 0;
        // Samples the left half every 7 px and the middle half of the rows every 11 px. Each pixel
        // must equal its mirror at w - x, so x = 1 pairs with w - 1. Changes between successive
        // samples are counted, and more than 3 rules out a uniform image.
        for (int x = 1; x < w / 2; x += 7) {
            for (int y = h / 4; y < 3 * h / 4; y += 11) {
                final int p = shown.getPixel(x, y);
                assertEquals("pixel " + x + "," + y, p, shown.getPixel(w - x, y));
                if (p != last) colours++;
                last = p;
            }
        }
        assertTrue("not blank", colours > 3);
        // The image shown must also have been stored as the previous bitmap, with the same width.
        final Bitmap stored = home.data.getPreviousBitmap();
        assertNotNull(stored);
        assertEquals(w, stored.getWidth());
    }

    @Test
    public void pointsThatNeverEscapeAreBodyInTheBaseShiftedHueWhateverTheIncrement() {
        final J42DR_HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        final Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        final J42BufferedImage_MandelBrot image = new J42BufferedImage_MandelBrot(new BitmapDrawable(home.getResources(), bitmap), false);
        image.embedConfig = false;
        final J42BufferedImage_MandelBrot.Config config = new J42BufferedImage_MandelBrot.Config(false);
        // Zero loops leave only the base render, so the body colour comes straight from the colour
        // base.
        config.setLoopCount(0);
        // 50 iterations are no multiple of 3; a base of 270 degrees turns the body's green (120) to 30.
        config.setIterationIncrement(3);
        config.setColorBase(0.75f);
        // This field is static, so setting it affects every renderer in this JVM and not just this
        // one.
        J42BufferedImage_MandelBrot.Renderer.hueStep = 0;
        // The pixels are read straight after the call returns, so the test depends on the render
        // having filled the bitmap by then.
        image.renderer.renderImage(home.getContext(), config, new ArrayList<>(), false, new ImageTask(home, null).new Listener());
        int body = 0;
        final float[] hsv = new float[3];
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                Color.colorToHSV(image.bitmap.getPixel(x, y), hsv);
                // A body pixel has saturation plus value within 0.02 of 1 and a hue within 4
                // degrees of 30. More than 20 of the 2400 pixels must pass.
                if (Math.abs(hsv[1] + hsv[2] - 1) < 0.02 && Math.abs(hsv[0] - 30) < 4) body++;
            }
        }
        assertTrue("body pixels " + body, body > 20);
    }

    @Test
    public void aCancelledDragPutsTheImageBack() {
        final J42DR_HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        final float x = home.fractalFrame.getX();
        final long down = SystemClock.uptimeMillis();
        // A leftward drag of 30 px must move the frame, and a cancel must put it back within half
        // a pixel.
        touch(home.fractalFrame, MotionEvent.ACTION_DOWN, 300f, down);
        touch(home.fractalFrame, MotionEvent.ACTION_MOVE, 280f, down);
        touch(home.fractalFrame, MotionEvent.ACTION_MOVE, 270f, down);
        assertNotEquals(x, home.fractalFrame.getX(), 0.5f);
        touch(home.fractalFrame, MotionEvent.ACTION_CANCEL, 270f, down);
        assertEquals(x, home.fractalFrame.getX(), 0.5f);
    }

    static void touch(final View view, final int action, final float x, final long down) {
        // Every event shares the same down time, so they form one gesture. Only x varies, with y
        // fixed at 200 and no meta state.
        final MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 200f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aRightToLeftFlingShowsTheNextImageOfTheRing() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        final Bitmap first = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        final Bitmap second = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.GREEN);
        final Bitmap third = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        third.eraseColor(Color.BLUE);
        // Red, green and blue are added to the ring in that order, so blue is the last one added.
        home.data.putBitmapHi(first);
        home.data.putBitmapHi(second);
        home.data.putBitmapHi(third);

        final long down = SystemClock.uptimeMillis();
        touch(home.fractalFrame, MotionEvent.ACTION_DOWN, 300f, down);
        touch(home.fractalFrame, MotionEvent.ACTION_MOVE, 250f, down);
        // The drag runs 280 px to the left, and the pause before the up lets any animation started
        // by the move finish.
        touch(home.fractalFrame, MotionEvent.ACTION_MOVE, 20f, down);
        run(1500);
        touch(home.fractalFrame, MotionEvent.ACTION_UP, 20f, down);
        run(300);

        // After the last image (blue) the ring wraps to the first (red); the previous one is green.
        final Bitmap shown = ((BitmapDrawable) home.fractalImage.getBackground()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void settingsPanelSlidesAndSwitchesPersistAndApply() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        J42DR_HomeFragment home = home(main.get());
        // The height is read before the slide. An open panel moves the frame up by 1.5 heights, so
        // a height of 400 gives a y of -600, and closing it returns y to 0.
        final int height = home.fractalImage.getHeight();
        home.settingsButton.performClick();
        run(600);
        assertEquals(-1.5f * height, home.fractalFrame.getY(), 1f);
        assertTrue(home.panelShown);
        home.settingsButton.performClick();
        run(600);
        assertEquals(0f, home.fractalFrame.getY(), 1f);

        final ViewGroup panel = main.get().findViewById(R.id.app_insertion_point_fractal_config);
        // The first child of the config container is the gray switch, which starts unchecked.
        // Clicking it and then destroying the activity tests whether the checked state comes back
        // in a new instance.
        final Switch gray = (Switch) panel.getChildAt(0);
        assertFalse(gray.isChecked());
        gray.performClick();
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = home(main.get());
        assertTrue(((Switch) ((ViewGroup) main.get().findViewById(R.id.app_insertion_point_fractal_config))
                .getChildAt(0)).isChecked());
        final Bitmap image = newImage(home);
        for (int x = 3; x < image.getWidth(); x += 13) {
            for (int y = 3; y < image.getHeight(); y += 17) {
                final int p = image.getPixel(x, y);
                // Every sampled pixel must have red, green and blue within 2 of each other,
                // meaning the new image is rendered in grey.
                assertEquals(Color.red(p), Color.green(p), 2);
                assertEquals(Color.green(p), Color.blue(p), 2);
            }
        }
    }
}
