/*
 * Runnable that shows a busy state on the home fragment. The new-image and save buttons are
 * disabled while busy and enabled when not. Only the LED of the button passed as view is switched.
 * The settings button keeps its enabled state and has its LED toggled only when it is that view.
 */
package app.handlers.home;

import android.view.View;

import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

public class LedStateTask implements Runnable {
    public final J42DR_HomeFragment fragment;
    public final boolean busy;
    public final View view;

    public LedStateTask(J42DR_HomeFragment fragment, boolean busy, View view) {
        this.fragment = fragment;
        this.busy = busy;
        this.view = view;
    }

    @Override
    public void run() {
        // Both buttons are disabled while busy and enabled again when not.
        fragment.newImageButton.setEnabled(!busy);
        fragment.saveButton.setEnabled(!busy);

        // Identity comparison, so a view that is none of the three buttons changes no LED.
        if (view == fragment.newImageButton) {
            fragment.newImageButton.getJ42ManagerLED().setActive(busy);
        }
        if (view == fragment.saveButton) {
            fragment.saveButton.getJ42ManagerLED().setActive(busy);
        }
        if (view == fragment.settingsButton) {
            fragment.settingsButton.getJ42ManagerLED().setActive(busy);
        }
    }
}
