package app.media.save;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import app.dialog.GlobalDialog;
import app.device.FlagImages;
import app.image.ImageLoader;
import app.image.ImageRecord;
import app.log.Logger;
import lib.core.base.util.error.AppException;

/**
 * Draws the label on the bitmap, saves it, reports to the callback on the UI thread, and always
 * dismisses the working dialog.
 */
public class SaveTask implements Runnable
{
	public final ImageSaver saver;
	public final ImageRecord request;
	public final String label;
	public final int color;
	public final Context ctx;
	public final ImageLoader.ImageLoadCallback cb;
	public final Activity activity;
	public final BitmapDrawable wrapper;
	public final GlobalDialog[] dialogs;


	public SaveTask(
        ImageSaver saver,
        ImageRecord request,
        String label,
        int color,
        Context ctx,
        ImageLoader.ImageLoadCallback cb,
        Activity activity,
        BitmapDrawable wrapper,
        GlobalDialog[] dialogs)
    {
		super();

		this.saver = saver;
		this.request = request;
		this.label = label;
		this.color = color;
		this.ctx = ctx;
		this.cb = cb;
		this.activity = activity;
		this.wrapper = wrapper;
		this.dialogs = dialogs;
	}

	@Override
	public void run()
	{
		try
		{
			// Draw the label onto the bitmap and save it to disk. The first baseline lands one text
			// height (0.075) below y, so y is lifted by that much to end the label at 0.98 of the
			// height, inside the image.

			request.bitmap = FlagImages.drawTextOverlay(
				request.bitmap,
				label,
				color,
				0.075f,
				0.02f,
				0.98f - 0.075f);


			// Q is API 29.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				ImageSaver.saveViaMediaStore(saver, ctx, request);
			} // end if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			else
			{
				ImageSaver.saveToFile(saver, ctx, request);
			}

			if (cb != null)
			{
				activity.runOnUiThread
				(
					new SuccessNotifier(this)
				);

			} // end if (cb != null)

		}
		catch(Exception e)
		{
			// Any Exception here becomes FAIL for the callback plus a log entry.
			if (cb != null)
			{
				activity.runOnUiThread
				(
					new FailureNotifier(this)
				);

			}

			// Log exception.

			Logger.error(new AppException("J42FM0078E: Write error.", e));
		}
		finally
		{
			// Runs on success and failure; null when silent or the dialog was not yet stored.
			if (dialogs[0] != null)
			{
				dialogs[0].dismiss();
			}
		}

	} // end run()

} // end SaveTask
