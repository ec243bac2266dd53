/*
 * Holds MediaStore metadata for one image and the Pictures subfolder it belongs to, with defaults
 * describing a new JPEG. The constructor chooses the query columns and folder layout by SDK level.
 * Android Q and later use a relative path; earlier versions use an absolute directory created on
 * disk. fromUri loads the bitmap and reads the first row of a query into the fields through
 * readCursor. toContentValues turns the fields back into insert values for a file, and
 * createOutputFile supplies a timestamp-named path when no file is given.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import lib.core.base.util.error.AppException;
import app.common.util.reflect.ReflectUtils;
import app.log.Logger;

public class ImageRecord
{
    /**
     * From Q on, a relative "Pictures/<name>/" path; before Q, the absolute directory path.
     * createOutputFile puts new files here.
     */
    public final String folder;
    /**
     * "Pictures/<name>" without a trailing slash on both SDK branches.
     */
    public final String displayPath;
    /**
     * Columns that fromUri queries; DATE_TAKEN and RELATIVE_PATH are included only from Q on.
     */
    public String[] projection;
    /**
     * Construction time as a medium date and time in the default locale; readCursor does not
     * update it.
     */
    public String dateString;
    /**
     * Number of rows in the last cursor read, 0 until readCursor runs.
     */
    public int count;
    /**
     * dateAdded and dateModified are in seconds, while dateTaken is in milliseconds, and the
     * formatting in readCursor follows those units.
     */
    public long dateAdded;
    public long dateTaken;
    public long dateModified;
    public long sizeBytes;
    public ImageFormat format;
    public String description;
    /**
     * Defaults to JPEG independently of format, and readCursor leaves it unchanged.
     */
    public Bitmap.CompressFormat compressFormat;
    public Bitmap bitmap;
    /** The picked folder's address, set by J42ActivityForOpenFolder. */
    public Uri uri;

    /**
     * readCursor matches query results by mimeType, and createOutputFile takes extension from here
     * to name files.
     */
    public enum ImageFormat
    {
        JPEG(Bitmap.CompressFormat.JPEG, "image/jpeg", ".jpg"),
        PNG(Bitmap.CompressFormat.PNG, "image/png", ".png"),
        WEBP(Bitmap.CompressFormat.WEBP, "image/webp", ".webp"),
        BMP(null, "image/bmp", ".bmp"),
        GIF(null, "image/gif", ".gif"),
        ;

        public final String mimeType;
        public final String extension;

        ImageFormat(Bitmap.CompressFormat compressFormat, String mime, String extension)
        {
            this.mimeType = mime;
            this.extension = extension;
        }
    }

    /**
     * @param outputFolder name of the folder under Pictures
     */
    public ImageRecord(String outputFolder)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            projection = new String[]
                    {
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.DATE_TAKEN,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.TITLE,
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DESCRIPTION,
                            MediaStore.MediaColumns.RELATIVE_PATH,
                    };
        }
        else
        {
            projection = new String[]
                    {
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.TITLE,
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DESCRIPTION,
                    };
        }

        // Formatted once here; this is the only place dateString is set in this class.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
        dateString = dateFormat.format(new Date(System.currentTimeMillis()));
        count = 0;
        dateAdded = System.currentTimeMillis() / 1000;
        dateTaken = System.currentTimeMillis();
        dateModified = System.currentTimeMillis() / 1000;
        sizeBytes = 0;
        format = ImageFormat.JPEG;
        description = null;
        compressFormat = Bitmap.CompressFormat.JPEG;
        bitmap = null;

        // A null folder name throws AppException only after the defaults above are set, before
        // folder and displayPath are assigned.
        if(outputFolder == null) throw new AppException("J42MD0144E: Output folder is null.");

        String q_folder = "Pictures/" + outputFolder;
        // For example, outputFolder "Scans" gives "Pictures/Scans/", which is used as the relative
        // folder from Q on.
        String m_folder = Environment.DIRECTORY_PICTURES + "/" + outputFolder + "/";
        String q_displayFolder = "Pictures/" + outputFolder;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            folder = m_folder;
            displayPath = q_displayFolder;
        }
        else
        {
            // Before Q, the directory under public Pictures is created on disk, and its absolute
            // path becomes folder.
            File picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            picFolder = new File(picFolder, outputFolder);
            picFolder.mkdirs();

            folder = picFolder.getAbsolutePath();
            displayPath = q_folder;
        }
    }

    /**
     * Expects a cursor over the projection columns and reads only its first row. On an empty
     * cursor, count becomes 0 and every other field keeps its previous value.
     */
    public void readCursor(Cursor cursor)
    {
        cursor.moveToFirst();
        count = cursor.getCount();
        if(count > 0)
        {
            DateFormat dateFormat2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());

            dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                // DATE_TAKEN is read only from Q on, matching the projection; on older versions
                // dateTaken keeps its earlier value.
                dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN));
            }
            dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
            sizeBytes = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            String MIME = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
            // Matching ignores case, so "IMAGE/PNG" yields PNG. A null or unknown MIME type
            // matches nothing and falls back to JPEG, so format is never left null.
            format = null;
            for(ImageFormat x : ImageFormat.values())
                if(x.mimeType.equalsIgnoreCase(MIME))
                {
                    format = x;
                    break;
                }
            if(format == null) format = ImageFormat.JPEG;
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            description = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION));

            String added = dateFormat2.format(new Date(dateAdded * 1000));
            String taken = dateFormat2.format(new Date(dateTaken));
            String modified = dateFormat2.format(new Date(dateModified * 1000));
            String imagePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)) : null;

        }
    }

    /**
     * A null uri returns a record with only the constructor defaults. Any exception while decoding
     * or querying is logged, and the record is returned as far as it was filled.
     */
    public static ImageRecord fromUri(Context ctx, Uri uri, String outputFolder)
    {
        ImageRecord imageRecord = new ImageRecord(outputFolder);
        try
        {
            if(uri != null)
            {
                ContentResolver cr = ctx.getContentResolver();
                // The bitmap is loaded before the query, so it can be set even when reading the
                // metadata fails.
                imageRecord.bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                Cursor cursor = cr.query(uri, imageRecord.projection, null, null, null);
                imageRecord.readCursor(cursor);
                cursor.close();
            }

        } catch(Exception x)
        {
            Logger.error(new AppException("J42MD0279E: Database error uri:" + uri, x));
        }
        return imageRecord;
    }

    @Override
    public String toString() { return ReflectUtils.dump(false,this, false, null); }

    /**
     * A null file is replaced with a new timestamp-named path from createOutputFile. TITLE and
     * DISPLAY_NAME both receive the file's name.
     */
    public ContentValues toContentValues(File file)
    {
        ContentValues values = new ContentValues();
        if(file == null) file = createOutputFile();

        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        }
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateModified);
        values.put(MediaStore.Images.Media.SIZE, sizeBytes);
        // format is dereferenced here, so it must be non-null; createOutputFile, by contrast,
        // tolerates a null format.
        values.put(MediaStore.Images.Media.MIME_TYPE, format.mimeType);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        String key, value;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            key = MediaStore.Images.Media.RELATIVE_PATH;
            // File drops a trailing slash from the parent, so "Pictures/Scans/x.jpg" gives
            // "Pictures/Scans" + "/". The replace collapses a doubled slash if one appears.
            value = (file.getParent() + "/").replace("//", "/");
        } else
        {
            key = MediaStore.Images.Media.DATA;
            value = file.getAbsolutePath();
        }
        values.put(key, value);
        return values;
    }

    /**
     * Names the file with the current milliseconds plus the format's extension, so calls within
     * the same millisecond return the same path. A null format appends "err" with no dot. Missing
     * parent directories are created.
     */
    public File createOutputFile()
    {
        String extension = format != null ? format.extension : "err";
        File path = new File(folder, System.currentTimeMillis() + extension);
        File parent = path.getParentFile();
        parent.mkdirs();

        return path;
    }
}
