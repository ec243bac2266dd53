/*
 * Casts the result value to BitmapDrawable, shows it in the held ImageView and always returns
 * null. Errors from setImageDrawable are logged, but a value of another type fails the cast before
 * the try and is not caught.
 */
package app.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.log.Logger;
import app.base.Callback;

public class ImageSetCallback implements Callback
{
    public final ImageView imageView;

    public ImageSetCallback(LocaleResources resources, ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public Object onResult(Object value)
    {
        BitmapDrawable d = (BitmapDrawable) value;
        try
        {
            this.imageView.setImageDrawable(d);
        }
        catch (Exception e)
        {
            Logger.error("J42HN0322E: Locale id error.", e);
        }
        return null;
    }
}
