/*
 * Captures the arguments of one notice so it can be queued as a Runnable; run passes each captured
 * value unchanged to FlagPopulator.showNotice.
 */
package app.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

import support.notice.FlagPopulator;

// Update flag
public  final class FlagUpdateTask implements Runnable {

    public final Context context;
    public final int gravity;
    public final Drawable icon;
    public final String title;
    public final String subtitle;
    public final int duration;
    public final int offsetDp;
    /**
     * Boxed, so a null can be passed on to showNotice.
     */
    public final Integer tint;
    public final FlagBinder binder;

    public FlagUpdateTask(Context context, int gravity, Drawable icon, String title
            , String subtitle, int duration, int offsetDp, Integer tint, FlagBinder binder) {
        // Every field is final and set only here, so running the task more than once repeats the
        // same call.
        this.context = context;
        this.gravity = gravity;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.offsetDp = offsetDp;
        this.tint = tint;
        this.binder = binder;
    }

    @Override
    public void run() {
        FlagPopulator.showNotice(context, gravity, icon, title, subtitle, duration, offsetDp, tint, binder);
    }
}
