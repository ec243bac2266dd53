/*
 * Media kinds with their MIME types, including the wildcard ANY and IMAGE entries and MP3 audio.
 * Each constant keeps only its MIME type as a field.
 */
package app.image;

import android.graphics.Bitmap;

public enum MediaType
{
    ANY(null, "*/*", ""),
    IMAGE(null, "image/*", ""),
    JPEG(Bitmap.CompressFormat.JPEG, "image/jpeg", ".jpg"),
    PNG(Bitmap.CompressFormat.PNG, "image/png", ".png"),
    WEBP(Bitmap.CompressFormat.WEBP, "image/webp", ".webp"),
    BMP(null, "image/bmp", ".bmp"),
    GIF(null, "image/gif", ".gif"),
    MP3(null, "audio/mp3", ".mp3");

    public final String mimeType;

    MediaType(Bitmap.CompressFormat compressFormat, String mimeType, String extension)
    {
        this.mimeType = mimeType;
    }
}
