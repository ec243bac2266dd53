/*
 * Drives the picker activities J42ActivityForMediaRead and J42ActivityForOpenFolder under
 * Robolectric. On setup, each activity starts an activity for a result; the test captures that
 * intent and feeds a result back. Every outcome lands in the static
 * J42ActivityForMediaRead.callback, which appends it to results. The folder test reads its
 * outcomes from that same list, so the folder activity reports through the same callback. The last
 * test checks only that ImageRecord.readCursor turns a MIME type column into an ImageFormat.
 */
package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import app.image.ImageLoader;
import app.image.ImageRecord;

import com.symevex.appLib_MediaDB.common.image.J42ActivityForMediaRead;
import com.symevex.appLib_MediaDB.common.image.J42ActivityForOpenFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Pick an image and open a folder; the outcome goes to the callback the caller set. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * One {result, drawable, record} array per outcome, in arrival order. JUnit makes a new test
     * instance per method, so indexes start at 0 in each test.
     */
    final List<Object[]> results = new ArrayList<>();

    @Before
    public void pickersAndCallback() throws Exception {
        // A fake activity that accepts image GET_CONTENT on the content scheme and
        // OPEN_DOCUMENT_TREE. It gives the intents the activities start something to resolve to in
        // Robolectric's package manager.
        final ComponentName picker = new ComponentName("org.example.files", "org.example.files.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        final IntentFilter content = new IntentFilter(Intent.ACTION_GET_CONTENT);
        content.addDataType("image/*");
        content.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, content);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(picker, new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE));
        // The callback is a static field, so each setup replaces it with one that only records.
        J42ActivityForMediaRead.callback = new ImageLoader.ImageLoadCallback() {
            @Override
            public void onResult(final ImageLoader.LoadResult result, final Drawable drawable, final ImageRecord record) {
                results.add(new Object[] {result, drawable, record});
            }
        };
    }

    @Test
    public void aPickedImageReachesTheCallbackAndACancelIsReported() {
        // Robolectric's MediaStore.Images.Media.getBitmap, which ImageRecord.fromUri reads the pick with, gives a
        // 100 x 100 image for any content URI.
        final Uri picked = Uri.parse("content://org.example.files/image/1");

        // setup() takes the activity through create, start and resume, and it starts its pick
        // during these. getNextStartedActivityForResult hands back that request so the reply can
        // match it.
        final ActivityController<J42ActivityForMediaRead> read = Robolectric.buildActivity(J42ActivityForMediaRead.class).setup();
        final Intent pick = shadowOf(read.get()).getNextStartedActivityForResult().intent;
        // RESULT_OK with the URI as data. The expected result is SUCCESS and a BitmapDrawable the
        // size of Robolectric's decoded image.
        shadowOf(read.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(ImageLoader.LoadResult.SUCCESS, results.get(0)[0]);
        final Bitmap delivered = ((BitmapDrawable) results.get(0)[1]).getBitmap();
        assertEquals(100, delivered.getWidth());
        assertEquals(100, delivered.getHeight());

        // A second, separate activity, whose outcome is expected as entry 1.
        final ActivityController<J42ActivityForMediaRead> again = Robolectric.buildActivity(J42ActivityForMediaRead.class).setup();
        final Intent second = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // A cancelled image pick with no data is reported as CANCELED.
        shadowOf(again.get()).receiveResult(second, Activity.RESULT_CANCELED, null);
        assertEquals(ImageLoader.LoadResult.CANCELED, results.get(1)[0]);
    }

    @Test
    public void theFolderActivityReportsSuccessForATreeAndFailureForNone() {
        final Uri tree = Uri.parse("content://org.example.files/tree/pictures");
        final ActivityController<J42ActivityForOpenFolder> folder = Robolectric.buildActivity(J42ActivityForOpenFolder.class).setup();
        final Intent open = shadowOf(folder.get()).getNextStartedActivityForResult().intent;
        assertNotNull(open);
        // The tree URI comes back unchanged as the uri of the ImageRecord in the third slot.
        shadowOf(folder.get()).receiveResult(open, Activity.RESULT_OK,
                new Intent().setData(tree));
        assertEquals(ImageLoader.LoadResult.SUCCESS, results.get(0)[0]);
        assertEquals(tree, ((ImageRecord) results.get(0)[2]).uri);

        final ActivityController<J42ActivityForOpenFolder> none = Robolectric.buildActivity(J42ActivityForOpenFolder.class).setup();
        final Intent second = shadowOf(none.get()).getNextStartedActivityForResult().intent;
        // A cancel without data gives FAIL, not CANCELED, and no drawable.
        shadowOf(none.get()).receiveResult(second, Activity.RESULT_CANCELED, null);
        assertEquals(ImageLoader.LoadResult.FAIL, results.get(1)[0]);
        assertNull(results.get(1)[1]);

        final ActivityController<J42ActivityForOpenFolder> cancelled = Robolectric.buildActivity(J42ActivityForOpenFolder.class).setup();
        // RESULT_CANCELED still gives FAIL even with a tree URI in the data, so the result code
        // counts and not only the presence of data.
        shadowOf(cancelled.get()).receiveResult(shadowOf(cancelled.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent().setData(tree));
        assertEquals(ImageLoader.LoadResult.FAIL, results.get(2)[0]);
    }

    @Test
    public void aPickedImageIsRecordedInTheFormatOfItsMimeType() {
        final ImageRecord record = new ImageRecord("J42-Images");
        // A one-row cursor built on the record's own projection, so readCursor finds every column
        // it asks for. Every value is "0" except the MIME type column, which holds "image/png".
        final MatrixCursor row = new MatrixCursor(record.projection);
        final Object[] values = new Object[record.projection.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = MediaStore.MediaColumns.MIME_TYPE.equals(record.projection[i]) ? "image/png" : "0";
        }
        row.addRow(values);
        record.readCursor(row);
        assertEquals(ImageRecord.ImageFormat.PNG, record.format);
    }
}
