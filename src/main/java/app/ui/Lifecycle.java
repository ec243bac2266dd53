package app.ui;

import android.content.Context;

/**
 * A controller that follows its activity's lifecycle. The controllers name the five operations differently
 * (init/setManaged/markManaged, onPause/pause/saveVisibility, ...); each implementation overrides one name of
 * each operation, and every name reaches it.
 */
public interface Lifecycle {

    default void init() {
        setManaged();
    }

    default void setManaged() {
        markManaged();
    }

    default void markManaged() {
        init();
    }

    default void onPause(final Context context) {
        pause(context);
    }

    default void pause(final Context context) {
        saveVisibility(context);
    }

    default void saveVisibility(final Context context) {
        onPause(context);
    }

    default void onResume(final Context context) {
        resume(context);
    }

    default void resume(final Context context) {
        restoreVisibility(context);
    }

    default void restoreVisibility(final Context context) {
        onResume(context);
    }

    /** @param first true when this is the only started activity */
    default void onStart(final Context context, final boolean first) {
        start(context, first);
    }

    default void start(final Context context, final boolean first) {
        onEnter(context, first);
    }

    default void onEnter(final Context context, final boolean first) {
        onStart(context, first);
    }

    /** @param last true when the last started activity stops */
    default void onStop(final Context context, final boolean last) {
        stop(context, last);
    }

    default void stop(final Context context, final boolean last) {
        onExit(context, last);
    }

    default void onExit(final Context context, final boolean last) {
        onStop(context, last);
    }
}
