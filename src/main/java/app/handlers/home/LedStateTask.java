package app.handlers.home;

import android.view.View;

import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

public class LedStateTask implements Runnable {
    public final J42DR_HomeFragment fragment;
    public final boolean enabled;
    public final View view;

    public LedStateTask(J42DR_HomeFragment fragment, boolean enabled, View view) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.view = view;
    }

    @Override
    public void run() {
        // Both buttons are disabled while enabled is true and re-enabled when it is false.
        fragment.newImageButton.setEnabled(!enabled);
        fragment.saveButton.setEnabled(!enabled);

        // Only the LED of the button passed in changes; any other view leaves every LED as it was.
        if (view == fragment.newImageButton) {
            fragment.newImageButton.getJ42ManagerLED().setActive(enabled);
        }
        if (view == fragment.saveButton) {
            fragment.saveButton.getJ42ManagerLED().setActive(enabled);
        }
        if (view == fragment.settingsButton) {
            fragment.settingsButton.getJ42ManagerLED().setActive(enabled);
        }
    }
}
