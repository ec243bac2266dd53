/*
 * Handles the closing of a feedback help dialog, where each button records its own notice. The
 * positive button also reads a remote help-text value for debug logging. It then opens an email
 * draft whose subject carries the title and details given at construction. If the draft cannot be
 * handed off, a message is shown with the stored callback, and the dialog is dismissed after every
 * reason, handled or not.
 */
package app.activity;

import android.content.DialogInterface;

import lib.ui.DialogCallback;
import app.core.ConfigException;
import app.common.DebugFlags;
import app.dialog.GlobalDialog;
import app.dialog.IntentLauncher;
import app.log.Logger;
import app.remoteconfig.RemoteConfigHelper;
import app.resources.ResourceIds;

import com.symevex.android42.activity.J42Data_Application;

import org.json.JSONObject;

public class FeedbackHelpDialogListener extends GlobalDialog.DialogListener
{
    public final PromptActivity host;
    public final String details;
    public final String title;
    public final DialogCallback callback;

    public FeedbackHelpDialogListener(final PromptActivity host //
            , final String title, final String details, final DialogCallback callback)
    {
        super();
        this.host = host;
        this.title = title;
        this.details = details;
        this.callback = callback;
    }

    @Override
    public void onDismissed(final GlobalDialog dialog //
            , @SuppressWarnings("unused") final DialogInterface di, final DismissReason reason)
    {
        switch (reason)
        {
            default:
                break;

            case LATER_NEGATIVE:
                this.host.self.delegate.showNotice("CLK_HELP_FEEDBACK_LATER");
                break;

            case NEVER_NEUTRAL:
                this.host.self.delegate.showNotice("CLK_HELP_FEEDBACK_NEVER");
                break;

            case NOW_POSITIVE:
                this.host.self.delegate.showNotice("CLK_HELP_FEEDBACK_NOW");
                String string = null;
                try
                {
                    // A non-empty remote value must be a JSON object with a helpText key; the
                    // version string built from it only reaches the debug log.
                    string = RemoteConfigHelper.getRemoteValue(J42Data_Application.ConfigDefault.HELP_TEXT);
                    if (string != null && !string.equalsIgnoreCase(""))
                    {
                        final JSONObject jsonObject = new JSONObject(string);
                        final String version = "Version: 1.0." + jsonObject.get("helpText").toString();

                        if (DebugFlags.enabled) Logger.debug(version + "");
                    }
                }
                catch (final Exception e)
                {
                    final String Template = "J42NO0282E: string:";
                    // Any failure above, such as malformed JSON or a missing helpText key, is
                    // logged together with the raw string and does not stop the email from being
                    // sent.
                    Logger.error(new ConfigException(Template + string, e));
                }
                // The title and details fill the subject resource's format arguments, with an
                // empty string as the third.
                String subject = this.host.appManager.getString(ResourceIds.app_text_enhancement_request_email_subject, this.title, this.details, "");
                String body = this.host.appManager.getString(ResourceIds.app_text_enhancement_request_email_body);
                string = RemoteConfigHelper.getRemoteValue(J42Data_Application.ConfigDefault.EMAIL_TO_FEATURE);
                // A null or empty remote recipient falls back to the fixed address.
                final String TEAM_EMAIL = ((string == null || string.isEmpty()) ? "support@feedback.example" : string);
                // When sendEmail returns false, a message bound to the callback is shown instead.
                if (!IntentLauncher.sendEmail(this.host.self, TEAM_EMAIL, subject, body))
                {
                    this.host.self.delegate //
                            .showMessage(this.host.self, "J42MO0530D: Feedback", this.callback);
                }
                break;
        }
        dialog.dismiss();
    }
}
