package app.media.save;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.image.ImageLoader;
import app.image.ImageRecord;

import com.symevex.appLib_MediaDB.common.image.J42ActivityForPermission;

/**
 * Holds the arguments of a save until permission is answered.
 */
public class PermissionCallback implements J42ActivityForPermission.PendingRequest
{
	public final ImageSaver owner;
	public final Context context;
	public final BitmapDrawable drawable;
	public final ImageRecord request;
	public final String path;
	public final int requestCode;
	public final ImageLoader.ImageLoadCallback callback;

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
		// config is not stored.
		this.owner = owner;
		this.context = context;
		this.drawable = drawable;
		this.request = request;
		// Field names differ from the arguments: path holds label and requestCode holds color.
		this.path = label;
		this.requestCode = color;

		this.callback = cb;
	}

} // end PermissionCallback
