package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.random.Distribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules J3 and J4 rest on: the image ring's order and wrap, and the random ranges. */
@RunWith(RobolectricTestRunner.class)
public class RingAndDistributionTest {

    static Bitmap solid(final int color) {
        final Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void ringSkipsEmptySlotsAndWrapsAfterItsLastSlot() {
        final Fragment_DATA data = new Fragment_DATA();
        assertNull(data.getNextBitmap());
        data.putBitmapHi(solid(Color.RED));
        data.putBitmapHi(solid(Color.GREEN));
        data.putBitmapHi(solid(Color.BLUE));
        assertEquals(Color.GREEN, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.RED, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.RED, data.getNextBitmap().getPixel(0, 0));

        for (int i = 0; i < Fragment_DATA.maxImageSlots; i++) {
            data.putBitmapHi(solid(0xFF000000 | i));
        }
        // The ring now holds only the last 25 images (0..24): before 24 comes 23, after 24 it wraps to 0.
        assertEquals(0xFF000000 | 23, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(0xFF000000 | 24, data.getNextBitmap().getPixel(0, 0));
        assertEquals(0xFF000000, data.getNextBitmap().getPixel(0, 0));
    }

    @Test
    public void distributionDrawsInsideItsPairsWithTheMaximumIncluded() {
        final Distribution fixed = new Distribution(Distribution.Kind.INTEGER_RANDOM, new double[][] {{2, 2}});
        final Distribution two = new Distribution(Distribution.Kind.INTEGER_RANDOM, new double[][] {{1, 2}, {10, 12}});
        final Distribution real = new Distribution(Distribution.Kind.INTEGER_RANDOM, new double[][] {{0.1, 0.2}});
        boolean sawMax = false;
        for (int i = 0; i < 500; i++) {
            assertEquals(2, fixed.nextInt());
            final int v = two.nextInt();
            assertTrue(String.valueOf(v), (v >= 1 && v <= 2) || (v >= 10 && v <= 12));
            sawMax |= v == 12;
            final float f = real.nextFloat();
            assertTrue(f >= 0.1f && f <= 0.2f);
        }
        assertTrue(sawMax);
    }
}
