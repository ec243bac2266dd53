/*
 * Drives the home fragment's Save button and looks for the result in the MediaStore images
 * collection under Pictures/J42-Images. With storage granted, the shown image is written at its
 * own size and a toast appears. Without it, J42ActivityForPermission is started. A grant there
 * lets the save go on, and a denial shows a snackbar. Pressing Save before any image exists leaves
 * New and Save usable. The last test checks one step of DialogFadeRunnable on a SaveSpec's row
 * weight.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static com.symevex.games.j42doctorrorschach.StartTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import app.dialog.DialogFadeRunnable;
import app.dialog.ViewFactory;
import app.media.save.SaveSpec;

import com.symevex.appLib_MediaDB.common.image.J42ActivityForPermission;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** The Save button writes the shown image to the pictures collection. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The saved image of the row under Pictures/J42-Images, or null when there is none. */
    static Bitmap savedImage(final ContentResolver resolver) throws Exception {
        // Matches only rows whose relative path is exactly "Pictures/J42-Images/", trailing slash
        // included.
        try (Cursor rows = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[] {"Pictures/J42-Images/"}, null)) {
            // A null cursor and an empty one both mean nothing was saved.
            if (rows == null || !rows.moveToFirst()) {
                return null;
            }
            // Opens the first row by appending its _ID to the collection URI, then decodes the
            // stream.
            try (InputStream in = resolver.openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void saveWithPermissionWritesTheImageAndShowsTheNotice() throws Exception {
        grantStorage();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        // HomeTest.newImage shows a fresh image and returns it. Only its size is compared with the
        // saved one.
        final Bitmap shown = HomeTest.newImage(home);

        home.saveButton.performClick();
        run(3000);

        final Bitmap saved = savedImage(home.requireContext().getContentResolver());
        assertNotNull(saved);
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        assertTrue(ShadowToast.shownToastCount() > 0);
        // Save must be enabled again once the save is done.
        assertTrue(home.saveButton.isEnabled());
    }

    @Test
    public void saveBeforeAnyImageLeavesNewAndSaveUsable() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        // No image has been made yet, so the fractal view has no background.
        assertNull(home.fractalImage.getBackground());
        home.saveButton.performClick();
        run(500);
        assertTrue(home.newImageButton.isEnabled());
        assertTrue(home.saveButton.isEnabled());
        // A new image can still be made after the empty save.
        assertNotNull(HomeTest.newImage(home));
    }

    /** Presses Save on a new image without the storage permission; returns the permission screen's intent. */
    static Intent saveWithoutPermission(final MainActivity activity) {
        HomeTest.newImage(home(activity));
        home(activity).saveButton.performClick();
        // The save runs on a timer thread 100 ms after the click; a busy machine may start the screen later.
        Intent ask = null;
        // Polls up to 50 times at 100 ms each, about 5 seconds, and stops at the first started
        // activity.
        for (int i = 0; i < 50 && ask == null; i++) {
            run(100);
            ask = shadowOf(activity).getNextStartedActivity();
        }
        return ask;
    }

    @Test
    public void withoutPermissionThePermissionScreenAsksAndTheSaveGoesOnAfterTheGrant() throws Exception {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        final Intent ask = saveWithoutPermission(main.get());
        assertEquals(J42ActivityForPermission.class.getName(), ask.getComponent().getClassName());
        // Nothing may be written before the grant.
        assertEquals(null, savedImage(home.requireContext().getContentResolver()));

        grantStorage();
        final ActivityController<J42ActivityForPermission> permission =
                Robolectric.buildActivity(J42ActivityForPermission.class, ask).setup();
        // Request code 0, and 0 for both permissions, which is PERMISSION_GRANTED.
        permission.get().onRequestPermissionsResult(0, J42ActivityForPermission.permissions, new int[] {0, 0});
        run(3000);
        assertNotNull(savedImage(home.requireContext().getContentResolver()));
    }

    @Test
    public void aSaveThatFailsShowsTheSnackbar() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final J42DR_HomeFragment home = home(main.get());
        final Intent ask = saveWithoutPermission(main.get());
        final ActivityController<J42ActivityForPermission> permission =
                Robolectric.buildActivity(J42ActivityForPermission.class, ask).setup();
        // -1 for both permissions is PERMISSION_DENIED, which must end in the snackbar text and
        // Save enabled again.
        permission.get().onRequestPermissionsResult(0, J42ActivityForPermission.permissions, new int[] {-1, -1});
        run(100);
        final android.widget.TextView text = main.get().getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(text);
        assertEquals("Unexpected system problem", text.getText().toString());
        assertTrue(home.saveButton.isEnabled());
    }

    @Test
    public void theNoPermissionHintFadesOverItsWholeDuration() {
        final android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final ViewFactory.EntryRow row = ViewFactory.getInstance(activity).new EntryRow();
        // The 20f is the step rate the comment below relies on: 20 steps a second.
        final SaveSpec spec = new SaveSpec(20f, row, activity);
        spec.enabled = true;
        // The dialog is not showing, so the fade takes one step: 1500 ms at 20 steps a second is 30 steps.
        new DialogFadeRunnable(null, spec, 1500L, new android.app.Dialog(activity)).run();
        // After one step of 30 the weight is 1 - 1/30, about 0.9667.
        assertEquals(1f - 1f / 30f, row.weight, 0.001f);
    }
}
