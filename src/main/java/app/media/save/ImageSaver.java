/*
 * Saves a bitmap into the device image collection and tells the user when it is done.
 * runWithPermission is the entry point. With storage permission it may show a working dialog on
 * the UI thread, then posts a SaveTask after 750 ms; the task and the dialog share a one-slot
 * array, so the task can dismiss the dialog. Without permission it shows a hint dialog that fades
 * and is dismissed after 15 s, and it reports FAIL. saveToFile and saveViaMediaStore are the two
 * ways of writing the image. Each ends in showSavedNotice, and each throws after cleaning up if
 * compression fails.
 */
package app.media.save;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.AutoCancelCallback;
import app.dialog.DialogFadeRunnable;
import app.dialog.DismissRunnable;
import app.dialog.GlobalDialog;
import app.dialog.LayoutHelper;
import app.dialog.LocaleResources;
import app.dialog.ViewFactory;
import app.device.DimensionUtils;
import app.device.FlagBinder;
import app.device.FlagImages;
import app.image.ImageLoader;
import app.image.ImageRecord;
import app.log.Logger;
import app.resources2.StringResources;
import app.ui.toast.QueuedToast;
import lib.core.base.util.error.AppException;
import support.core.util.MainThread;
import app.core.ConfigException;
import support.notice.FlagPopulator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSaver
{
	/**
	 * Locale strings used for the no-permission dialog and the saved notice.
	 */
	public final LocaleResources strings;

	/**
	 * When true, the working dialog and the saved notice are skipped; the no-permission dialog is
	 * still shown.
	 */
	public final boolean silent;


	public ImageSaver(String tag, boolean silent)
	{
		super();

		this.silent = silent;

		strings = LocaleResources.getInstance();
	}

	/**
	 * Writes the file first and then registers it, unlike saveViaMediaStore. Any exception,
	 * including one from opening the stream, goes to the caller.
	 */
	public static void saveToFile(ImageSaver saver, Context ctx, ImageRecord request) throws Exception
	{
		ContentResolver resolver = ctx.getContentResolver();

		File outputFile = request.createOutputFile();

		Logger.debug("J42FM0196D: FQ Output file:" + outputFile);

		OutputStream outputStream = new FileOutputStream(outputFile);

		boolean result;

		try
		{
			// Quality 95 is on Bitmap's 0–100 scale. The stream is closed in the finally block
			// even if compress throws.
			result = request.bitmap.compress(
				request.compressFormat,
				95,
				outputStream);
		}
		finally
		{
			outputStream.close();
		} // end finally

		// A false result throws to the caller's failure path; the broken file is deleted, and no
		// record is inserted and no notice shown.
		if (!result)
		{
			outputFile.delete();
			throw new AppException("J42FM0109E: Compression failure. " + request.toString());
		}

		ContentValues values = request.toContentValues(outputFile);

		// A null uri means no record was made; the thumbnail step is skipped, but the notice is
		// still shown.
		final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		if (uri != null)
		{
			// Only the provider's thumbnail request matters here; the returned bitmap is not used,
			// so it is recycled at once to free its memory.
			Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri), MediaStore.Images.Thumbnails.MINI_KIND, null);

			if (thumb != null)
			{
				thumb.recycle();
			}
		} // end if (uri != null)

		saver.showSavedNotice(ctx, request);

	} // end saveToFile()

	/**
	 * Creates the record first, with values built without a file, and then writes the compressed
	 * bitmap through the stream the resolver opens for that uri.
	 */
	public static void saveViaMediaStore(ImageSaver saver, Context ctx, ImageRecord request) throws Exception
	{
		final ContentValues values = request.toContentValues(null);

		final ContentResolver resolver = ctx.getContentResolver();

		final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		final OutputStream outputStream = resolver.openOutputStream(uri);

		boolean result;

		try
		{
			result = request.bitmap.compress(
				request.compressFormat,
				95,
				outputStream);
		}
		finally
		{
			outputStream.close();
		} // end finally

		// The entry made for the image is removed before the failure goes to the caller.
		if (!result)
		{
			resolver.delete(uri, null, null);
			throw new AppException("J42FM0109E: Compression failure. " + request.toString());
		}

		// As in saveToFile, the fetched mini thumbnail is recycled right away.
		Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri), MediaStore.Images.Thumbnails.MINI_KIND, null);

		if (thumb != null)
		{
			thumb.recycle();
		}

		saver.showSavedNotice(ctx, request);

	} // end saveViaMediaStore()

	/**
	 * ctx must be an Activity: the cast comes before the try, so a wrong type throws to the
	 * caller. cb may be null; when set, every outcome reaches it on the UI thread.
	 */
	public void runWithPermission(
		final Context ctx,
		final BitmapDrawable wrapper,
		final ImageRecord request,
		final String label,
		final int color,
		final ImageLoader.ImageLoadCallback cb)
	{
		final Activity activity = (Activity) ctx;

		try
		{
			// Only save when storage permission is granted.

			if (FlagPopulator.isGranted(ctx))
			{
				// The one-element array lets the UI runnable hand its dialog to SaveTask. The slot
				// stays null when silent, and SaveTask dismisses it only if it was set.
				final GlobalDialog[] dialogs = new GlobalDialog[1];

				if (!this.silent)
				{
					// Start a waiting dialog.

					((Activity) ctx).runOnUiThread
					(
						new Runnable()
						{
							@Override
							public void run()
							{
								// Show working dialog.

								GlobalDialog working = new GlobalDialog(ctx);

								int textId = StringResources.app_text_working;

								GlobalDialog.DialogListener listener = new GlobalDialog.DialogListener()
								{
									@Override
									public void onDismissed(GlobalDialog source, DialogInterface di, GlobalDialog.DialogListener.DismissReason reason)
									{
										source.dismiss();
									}
								};

								String text = working.provider.getEnglishString(textId);

								TextView view = ViewFactory.getInstance(working.context).createLabel(working.context, text);

								view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);

								ArrayList<View> views = new ArrayList<>();
								views.add(view);

								// The AutoCancelCallback is given the listener and 10000L; the
								// listener dismisses the dialog whenever it is told of a
								// dismissal.
								working.showSingleDialog
								(
									"J42FM0098D",
									LayoutHelper.getInstance(working.context).createGravityColumn(working.context, views, Gravity.CENTER),
									90,
									new AutoCancelCallback(working, listener, true, 10000L)
								);

								dialogs[0] = working;

							}
						}
					);
				}

				// The 750 ms delay puts the save after the dialog runnable posted above, so
				// dialogs[0] is normally set by the time SaveTask reads it.
				MainThread.postDelayed
				(
					750L,
					new SaveTask(this, request, label, color, ctx, cb, activity, wrapper, dialogs)
				);
			}
			else
			{
				// Don't have permission.  Send alert to user.

				String title = strings.getEnglishString(StringResources.app_text_no_permission_title);
				// "STORAGE" fills the permission name in the body text.
				String body = strings.getEnglishString(StringResources.app_text_no_permission_body, "STORAGE");

				ViewFactory factory = ViewFactory.getInstance(ctx);

				int rowColor = 0xFF388833;

				ViewFactory.EntryRow row = factory.createEntryRow(ctx, null, rowColor, 15, null);

				// The row is shown at 25% opacity.
				row.control.setAlpha(0.25f);

				GlobalDialog dialog = new GlobalDialog(ctx);

				View[] views = new View[1];

				((ViewGroup) row.control.getParent()).removeView(row.control);

				views[0] = row.control;

				dialog.showHintDialog
				(
					"J42FM0071E:",
			    	title,
			    	body,
			    	true,
					true,
			    	views
				);

				final GlobalDialog.DimensionSpec d = new SaveSpec(1.5f, row, ctx);

				// Take over the shown dialog, fade it out and dismiss it later.

				Dialog shown = dialog.dialog;

				// Clearing dialog.dialog leaves the fade and dismiss runnables as the only holders
				// of the shown Dialog.
				if (shown != null)
				{
					dialog.dialog = null;
				}

				if (shown != null)
				{
					d.enabled = true;

					// The fade starts after 10 ms and runs over 15000 ms; the dismiss is posted
					// for the same 15000 ms mark.
					MainThread.postDelayed(10L, new DialogFadeRunnable(dialog, d, 15000L, shown));
					MainThread.postDelayed(15000L, new DismissRunnable(dialog, d, shown));
				}
				else
				{
					// No Dialog was produced, so nothing is scheduled and only the error is
					// logged.
					Logger.error(new ConfigException("J42BD0468E: Dialog is null."));
				}

				// A denied permission is reported as FAIL, just like a failed save.
				if (cb != null)
				{
					activity.runOnUiThread
					(
						new Runnable()
						{
							@Override
							public void run()
							{
								cb.onResult(ImageLoader.LoadResult.FAIL, wrapper, request);
							}
						}
					);
				} // end if (cb != null)

			} // end else

		}
		catch (RuntimeException e)
		{
			// Only RuntimeExceptions are caught here: errors inside the posted SaveTask happen
			// later and are handled by that task.
			Logger.error(new AppException("J42MD0133E:", e));

			if (cb != null)
			{
				activity.runOnUiThread
				(
					new Runnable()
					{
						@Override
						public void run()
						{
							cb.onResult(ImageLoader.LoadResult.FAIL, wrapper, request);
						}
					}
				);
			} // end if (cb != null)

		} // end catch (RuntimeException e)

	} // end runWithPermission()

	/**
	 * Does nothing when silent. The title comes from strings, and the path is upper-cased or
	 * replaced by "xxx" when it is null. The bitmap is scaled to 64×64 dp and shown as the
	 * notice's icon.
	 */
	public final void showSavedNotice(Context ctx,  ImageRecord request)
	{
		if (!silent)
		{
			String title = strings.getEnglishString(StringResources.app_text_image_saved);
			String fileStr = request.displayPath;
			if (fileStr != null)
			{
				fileStr = fileStr.toUpperCase();
			}
			else
			{
				fileStr = "xxx";
			}

			int width = DimensionUtils.toPixels(64);
			int height = DimensionUtils.toPixels(64);

			Bitmap scaled = FlagImages.scaleBitmap(request.bitmap, width, height);

			BitmapDrawable thumb = (BitmapDrawable) FlagImages.toBitmapDrawable(ctx, scaled);

			// Showing depends on the binder: it enqueues the toast only when one is supplied, and
			// first sets the bottom line to the normal default typeface.
			FlagPopulator.showNotice
			(
				ctx,
				Gravity.CENTER,
				thumb,
				title,
				fileStr,
				0,
				75,
				Integer.valueOf(-13244616),
				new FlagBinder()
				{
					@Override
					public void bind
					(
						QueuedToast toast,
						TextView top,
						TextView bottom
					)
					{
						if (toast != null)
						{
							if (bottom != null)
							{
								bottom.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
							}

							toast.enqueue();

						} // end if (toast != null)

					} // end bind()

				} // end new FlagBinder()
			);

		} // end if (!this.silent)

	} // end showSavedNotice()

} // end ImageSaver
