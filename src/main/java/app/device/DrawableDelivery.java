/*
 * Pairs a callback with one drawable so its delivery can be queued as a Runnable; running it again
 * delivers the same drawable.
 */
package app.device;

import android.graphics.drawable.BitmapDrawable;

import app.base.Callback;

/** Hands a drawable to its callback when run. */
public class DrawableDelivery implements Runnable {

    public final Callback<Void, BitmapDrawable> callback;
    public final BitmapDrawable drawable;

    public DrawableDelivery(final Callback<Void, BitmapDrawable> callback, final BitmapDrawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The callback's Void result is discarded; a null callback only fails here, not at
        // construction.
        callback.onResult(drawable);
    }
}
