/*
 * Handles the closing of a sound help dialog, where each button records a notice. The positive
 * button opens the system sound settings screen and shows a message instead when it cannot be
 * launched. The dialog is dismissed for every reason.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import lib.ui.DialogCallback;
import app.dialog.GlobalDialog;
import app.dialog.IntentLauncher;

public class SoundHelpListener extends GlobalDialog.DialogListener
{
    public final PromptActivity host;
    public final DialogCallback callback;

    public SoundHelpListener(final PromptActivity host, final DialogCallback callback)
    {
        super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onDismissed(final GlobalDialog dialog //
            , @SuppressWarnings("unused") final DialogInterface di, final DismissReason reason)
    {
        // Any unlisted reason records nothing and only reaches the dismiss.
        switch (reason)
        {
            default:
                break;

            case LATER_NEGATIVE:
                this.host.self.delegate.showNotice("CLK_HELP_SOUND_LATER");
                break;

            case NEVER_NEUTRAL:
                this.host.self.delegate.showNotice("CLK_HELP_SOUND_NEVER");
                break;

            case NOW_POSITIVE:
                this.host.self.delegate.showNotice("CLK_HELP_SOUND_NOW");
                // No data Uri is set, so the general sound settings screen is requested.
                final Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                // A false result from launchIntent shows a message with the stored callback.
                if (!IntentLauncher.launchIntent(this.host.self, intent, "Select", null))
                {
                    this.host.self.delegate //
                            .showMessage(this.host.self, "J42MO0658D: DevSound", this.callback);
                }
                break;
        }
        dialog.dismiss();
    }
}
