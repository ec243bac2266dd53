/*
 * Checks the image ring in Fragment_DATA only through its public calls. An empty ring returns
 * null, and putBitmapHi adds an image that becomes the current one. getPreviousBitmap and
 * getNextBitmap step through the filled slots and wrap at either end. Overfilling keeps just the
 * newest maxImageSlots images. Robolectric supplies real Bitmaps, so a pixel's colour tells which
 * entry came back.
 */
package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule that new images and browsing rest on: the image ring's order and wrap. */
@RunWith(RobolectricTestRunner.class)
public class ImageRingTest {

    /**
     * A 4 x 4 image of one colour; pixel (0, 0) is enough to identify it.
     */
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
        // Blue is current, so Previous gives green, then red, then wraps to blue across the empty
        // slots; Next from blue wraps to red.
        assertEquals(Color.GREEN, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.RED, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(Color.RED, data.getNextBitmap().getPixel(0, 0));

        // Each colour is full alpha with the index in its low bits, so index 5 is 0xFF000005;
        // these images overwrite red, green and blue.
        for (int i = 0; i < Fragment_DATA.maxImageSlots; i++) {
            data.putBitmapHi(solid(0xFF000000 | i));
        }
        // The ring now holds only the last 25 images (0..24): before 24 comes 23, after 24 it wraps to 0.
        assertEquals(0xFF000000 | 23, data.getPreviousBitmap().getPixel(0, 0));
        assertEquals(0xFF000000 | 24, data.getNextBitmap().getPixel(0, 0));
        // Index 0 has no colour bits set, leaving just the alpha.
        assertEquals(0xFF000000, data.getNextBitmap().getPixel(0, 0));
    }
}
