package lib.ui;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.TransitionParams;

/**
 * A menu badge: the menu item, its icon view (turned by the colour prompt), two corner badges and a counter. The
 * prompts report to it through setBadgeValue.
 */
public class DialogCallback {

    public final Activity activity;
    public final MenuItem menuItem;
    public final View view;
    public final TextView firstBadge;
    public final TextView secondBadge;
    public final TextView counter;
    public final TransitionParams params;

    public boolean longPressed;
    public int angle;
    /** The last text put on the badge. */
    public String badgeText = "";

    public DialogCallback(final Activity activity, final ImageView icon, final MenuItem menuItem,
            final TextView firstBadge, final TextView secondBadge, final TextView counter) {
        this.activity = activity;
        this.view = icon;
        this.menuItem = menuItem;
        this.firstBadge = firstBadge;
        this.secondBadge = secondBadge;
        this.counter = counter;
        this.params = new TransitionParams(activity, 1f, 1f, 1f, 0f, 0f);
    }

    /** Puts the text on the counter badge (hidden when empty); the flag marks it as highlighted. */
    public void setBadgeValue(final String text, final boolean highlight) {
        badgeText = text == null ? "" : text;
        if (counter != null) {
            counter.setText(badgeText);
            counter.setVisibility(badgeText.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            counter.setSelected(highlight);
        }
    }
}
