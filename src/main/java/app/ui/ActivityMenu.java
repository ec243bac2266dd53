package app.ui;

import android.app.Activity;
import android.view.Menu;

/** A menu that knows the activity it belongs to. */
public abstract class ActivityMenu implements Menu {

    public Activity activity;
}
