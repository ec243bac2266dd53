package app.ui;

import android.app.Activity;
import android.view.Menu;

/** A menu together with the activity that shows it. */
public class MenuWrapper {

    public final Activity activity;
    public final Menu menu;

    public MenuWrapper(final Activity activity, final Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }
}
