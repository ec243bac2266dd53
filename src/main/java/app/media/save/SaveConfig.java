/*
 * Stores a tag and an enabled flag; the constructor also gets the locale-resources instance and
 * builds a GlobalDialog it does not keep.
 */
package app.media.save;

import android.content.Context;

import app.dialog.GlobalDialog;
import app.dialog.LocaleResources;

public class SaveConfig
{
	public final String tag;

	public final boolean enabled;

	public SaveConfig(Context context, String tag, boolean enabled)
	{
		this.tag = tag;
		this.enabled = enabled;

		LocaleResources.getInstance();

		new GlobalDialog(context);

	} // end ctor()

} // end SaveConfig
