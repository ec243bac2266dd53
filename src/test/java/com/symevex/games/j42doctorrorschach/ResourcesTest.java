/*
 * Loads each drawable listed by id from the app's resources and requires it to be a
 * BitmapDrawable. Its bitmap must be no larger than the width and height written into its name.
 */
package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.resources.DrawableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The placeholder art that the screens show, by the ids that the code holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void eachShownDrawableIsABitmapWithinTheSizeItsNameGives() {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        // id, then the largest width and height (0: the name gives no size)
        final int[][] drawables = {
            {DrawableIds.back_arrow_b_48x48, 48, 48},
            {DrawableIds.ic_bug_report_black_24dp, 24, 24},
            {DrawableIds.ic_help_outline_black_24dp, 24, 24},
            {DrawableIds.rgb_color_gun_64x64_a, 64, 64},
            {R.drawable.j42dr_settings_48x48, 48, 48},
            {DrawableIds.j42ic_lens_black_24dp, 24, 24},
            {DrawableIds.j42_hint_screen_391x241_05, 391, 241},
            {DrawableIds.j42_background_3d_01_on, 0, 0},
            {DrawableIds.j42_background_3d_01_off, 0, 0},
            {DrawableIds.j42_background_3d_01_rtl_on, 0, 0},
            {DrawableIds.j42_background_3d_01_rtl_off, 0, 0},
        };
        // The cast throws on any drawable that is not a bitmap, so that case fails too. A width of
        // 0 skips the size check; otherwise j42_hint_screen_391x241_05, for example, may be at
        // most 391 by 241. The entry name is the failure message.
        for (final int[] drawable : drawables) {
            final Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(drawable[0], null)).getBitmap();
            final String name = resources.getResourceEntryName(drawable[0]);
            assertTrue(name, drawable[1] == 0 || bitmap.getWidth() <= drawable[1] && bitmap.getHeight() <= drawable[2]);
        }
    }
}
