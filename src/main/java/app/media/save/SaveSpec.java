package app.media.save;

import android.content.Context;

import app.dialog.GlobalDialog;
import app.dialog.ViewFactory;

/** The fade of the "no permission" hint: its frame rate, the bar row it empties and the context. */
public class SaveSpec extends GlobalDialog.DimensionSpec {

    public final ViewFactory.EntryRow target;
    public final Context context;

    public SaveSpec(final float size, final ViewFactory.EntryRow target, final Context context) {
        super(size);
        this.target = target;
        this.context = context;
    }
}
