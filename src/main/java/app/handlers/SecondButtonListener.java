/*
 * Click listener that runs the setting kind's secondAction on the clicked view, then reads the
 * setting's value and hands it to the settings adapter's update. Reading after the action lets the
 * adapter reflect the change just made.
 */
package app.handlers;

import android.view.View;

import com.symevex.games.j42doctorrorschach.MainActivity_DATA;
import com.symevex.games.j42doctorrorschach.MainActivity_SETTINGS;

public class SecondButtonListener implements View.OnClickListener {
    public final MainActivity_SETTINGS settings;
    public final MainActivity_DATA.Config.SettingKind config;

    public SecondButtonListener(MainActivity_SETTINGS settings, MainActivity_DATA.Config.SettingKind config) {
        this.settings = settings;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        config.secondAction.handle(view);
        settings.getAdapter().update(config.getValue());
    }
}
