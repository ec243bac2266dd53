package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.Logger;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Finds a flag image by name inside a bundled zip archive resource. */
public final class FlagResolver {

    private FlagResolver() {
    }

    /** @return the decoded image named {@code name} in the archive {@code resId}, or null when it is not there */
    public static Object resolve(final Context context, final int resId, final String name) {
        try (InputStream raw = context.getResources().openRawResource(resId);
             ZipInputStream zip = new ZipInputStream(raw)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals(name)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(zip);
                    return bitmap;
                }
            }
        } catch (final Exception e) {
            Logger.log(e);
        }
        return null;
    }
}
