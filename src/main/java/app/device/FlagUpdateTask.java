package app.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

import support.notice.FlagPopulator;

// Update flag
public  final class FlagUpdateTask implements Runnable {

    public final Context context;
    public final int resId;
    public final Drawable background;
    public final String title;
    public final String subtitle;
    public final int width;
    public final int height;
    public final Integer tint;
    public final FlagBinder binder;

    /**
     * Every argument is stored as given and none is checked. tint is boxed, so it can be null.
     */
    public FlagUpdateTask(Context context, int resId, Drawable background, String title
            , String subtitle, int width, int height, Integer tint, FlagBinder binder) {
        this.context = context;
        this.resId = resId;
        this.background = background;
        this.title = title;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
        this.tint = tint;
        this.binder = binder;
    }

    @Override
    public void run() {
        // Forwards every field in the same order the constructor took them.
        FlagPopulator.showNotice(context, resId, background, title, subtitle, width, height, tint, binder);
    }
}
