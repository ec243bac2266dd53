/*
 * Handles the dismissal of a help dialog that points at a web address. The reason is logged when
 * debugging is on, and each button records a notice. The positive button opens url with a view
 * intent, and the dialog is dismissed whatever the reason.
 */
package app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import lib.ui.DialogCallback;
import app.common.DebugFlags;
import app.dialog.GlobalDialog;
import app.dialog.IntentLauncher;
import app.log.Logger;

public class MobileHelpListener extends GlobalDialog.DialogListener
{
    public final PromptActivity host;
    public final String url;
    public final DialogCallback callback;

    public MobileHelpListener(final PromptActivity host, final String url, final DialogCallback callback)
    {
        super();
        this.host = host;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onDismissed(final GlobalDialog dialog //
            , @SuppressWarnings("unused") final DialogInterface di, final DismissReason reason)
    {
        if (DebugFlags.enabled) Logger.debug(reason + "");

        switch (reason)
        {
            default:
                break;

            case LATER_NEGATIVE:
                this.host.self.delegate.showNotice("CLK_HELP_J42MOBILE_LATER");
                break;

            case NEVER_NEUTRAL:
                this.host.self.delegate.showNotice("CLK_HELP_J42MOBILE_NEVER");
                break;

            case NOW_POSITIVE:
                this.host.self.delegate.showNotice("CLK_HELP_J42MOBILE_NOW");
                // The url given at construction is parsed only on the positive choice, so it is
                // not read for any other reason.
                final Intent intent = new Intent(Intent.ACTION_VIEW //
                        , Uri.parse(this.url));
                // This launch passes the host itself rather than host.self, and no title string. A
                // false result shows a message with the callback.
                if (!IntentLauncher.launchIntent(this.host, intent, null, null))
                {
                    this.host.self.delegate //
                            .showMessage(this.host.self, "J42MO0394D: Partner Apps", this.callback);
                }
                break;
        }
        dialog.dismiss();
    }
}
