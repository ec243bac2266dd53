/*
 * Abstract base storing a context, a tag and an enabled flag, with name fixed to null and count to
 * 0; construction also gets locale resources and builds a GlobalDialog it does not keep.
 */
package app.media.save;

import android.content.Context;

import app.dialog.GlobalDialog;
import app.dialog.LocaleResources;

public abstract class SaveRequestBase
{
	public final Context context;

	public final boolean enabled;

	public final String tag;

	public final String name;

	public final int count;

	public SaveRequestBase(Context context, String tag, boolean enabled)
	{
		this.context = context;
		this.enabled = enabled;
		this.tag = tag;
		this.name = null;
		this.count = 0;

		LocaleResources.getInstance();

		new GlobalDialog(context);
	}

} // end SaveRequestBase
