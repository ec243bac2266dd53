/*
 * Handles the dismissal of a help dialog, where each button records a notice. The positive button
 * opens the system app-details settings page of a fixed package rather than this app's own. The
 * dialog is dismissed for every reason.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import lib.ui.DialogCallback;
import app.dialog.GlobalDialog;
import app.dialog.IntentLauncher;

public class GoogleAppHelpListener extends GlobalDialog.DialogListener
{
    public final PromptActivity host;
    public final DialogCallback callback;

    public GoogleAppHelpListener(final PromptActivity host, final DialogCallback callback)
    {
        super();
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onDismissed(final GlobalDialog dialog //
            , @SuppressWarnings("unused") final DialogInterface di, final DismissReason reason)
    {
        // Reasons not listed below do nothing before the dismiss.
        switch (reason)
        {
            default:
                break;

            case LATER_NEGATIVE:
                this.host.self.delegate.showNotice("CLK_HELP_GOOGLE_LATER");
                break;

            case NEVER_NEUTRAL:
                this.host.self.delegate.showNotice("CLK_HELP_GOOGLE_NEVER");
                break;

            case NOW_POSITIVE:
                this.host.self.delegate.showNotice("CLK_HELP_GOOGLE_NOW");
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name in the Uri is hard-coded, so the settings page requested is
                // always that package's page.
                intent.setData(Uri.fromParts("package", "com.google.android.googlequicksearchbox", null));
                // If launchIntent returns false, a message is shown with the stored callback
                // instead.
                if (!IntentLauncher.launchIntent(this.host.self, intent, "Select", null))
                {
                    this.host.self.delegate //
                            .showMessage(this.host.self, "J42MO1102D: GoogleApp", this.callback);
                }
                break;
        }
        dialog.dismiss();
    }
}
