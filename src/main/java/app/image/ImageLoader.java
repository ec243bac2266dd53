/*
 * Subclass of SaveRequestBase that passes its constructor arguments through unchanged. It declares
 * the result values and the callback used to report an image load with its Drawable and
 * ImageRecord.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.media.save.SaveRequestBase;

public class ImageLoader extends SaveRequestBase
{
    public ImageLoader(Context context, String displayFolder, boolean enabled)
    {
        super(context, displayFolder, enabled);
    }

    public enum LoadResult
    {
        SUCCESS,
        FAIL,
        CANCELED,
    }

    public interface ImageLoadCallback
    {
        public void onResult(LoadResult result, Drawable drawable, ImageRecord info);
    }
}
