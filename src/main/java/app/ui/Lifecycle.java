package app.ui;

import android.content.Context;

/** A controller that follows its activity's lifecycle. */
public interface Lifecycle {

    void init();

    void onPause(final Context context);

    void onResume(final Context context);

    /** @param first true when this is the only started activity */
    void onStart(final Context context, final boolean first);

    /** @param last true when the last started activity stops */
    void onStop(final Context context, final boolean last);
}
