package app.ui;

import android.app.Activity;
import android.view.MenuItem;

/** A menu item shown as an action, with its activity. */
public class ActionItem {

    public final Activity activity;
    public final MenuItem item;

    public ActionItem(final Activity activity, final MenuItem item) {
        this.activity = activity;
        this.item = item;
    }
}
