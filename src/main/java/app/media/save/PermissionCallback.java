/*
 * Holds the arguments of a save as final fields, with the saver, context, drawable, record, label,
 * color and callback matching runWithPermission's parameters, for use as a pending permission
 * request.
 */
package app.media.save;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.image.ImageLoader;
import app.image.ImageRecord;

import com.symevex.appLib_MediaDB.common.image.J42ActivityForPermission;

public class PermissionCallback implements J42ActivityForPermission.PendingRequest
{
	public final ImageSaver owner;
	public final Context context;
	public final BitmapDrawable drawable;
	public final ImageRecord request;
	public final String label;
	public final int color;
	public final ImageLoader.ImageLoadCallback callback;

	/**
	 * Each argument is stored as given, with no null checks; cb is kept under the name callback.
	 */
	public PermissionCallback(
		SaveConfig config,
		ImageSaver owner,
        Context context,
        BitmapDrawable drawable,
        ImageRecord request,
        String label,
        int color,
        ImageLoader.ImageLoadCallback cb)
    {
		this.owner = owner;
		this.context = context;
		this.drawable = drawable;
		this.request = request;
		this.label = label;
		this.color = color;

		this.callback = cb;
	}

} // end PermissionCallback
