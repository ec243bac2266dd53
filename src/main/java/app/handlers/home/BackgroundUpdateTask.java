/*
 * Runnable that installs a drawable on the home fragment reached through owner.task.host. It
 * becomes the image content of fractalImage when useImageView is set, and otherwise its
 * background. Because it touches a view, it has to run on the UI thread.
 */
package app.handlers.home;

import android.graphics.drawable.BitmapDrawable;

import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

public class BackgroundUpdateTask implements Runnable {
    public final ImageTask.Listener owner;
    public final BitmapDrawable drawable;

    public BackgroundUpdateTask(ImageTask.Listener owner, BitmapDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        J42DR_HomeFragment fragment = owner.task.host;
        if (fragment.useImageView) {
            fragment.fractalImage.setImageDrawable(drawable);
        } else {
            fragment.fractalImage.setBackground(drawable);
        }
    }
}
