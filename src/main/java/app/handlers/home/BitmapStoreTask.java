/*
 * Runnable that, when run, stores one bitmap in the fragment's data holder through putBitmapHi.
 */
package app.handlers.home;

import android.graphics.Bitmap;

import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

public class BitmapStoreTask implements Runnable {
    public final J42DR_HomeFragment fragment;
    public final Bitmap bitmap;

    public BitmapStoreTask(J42DR_HomeFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        fragment.data.putBitmapHi(bitmap);
    }
}
