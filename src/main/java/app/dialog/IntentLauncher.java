package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.device.ImmersiveController;
import app.log.Logger;

import java.util.List;

/**
 * Starts intents for the app: through a chooser when a title is given, and only when some activity takes them
 * (activities whose description contains an excluded text do not count).
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    private static Intent prepare(final Context context, final Intent intent, final String title) {
        final Intent target = title == null ? intent : Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return target;
    }

    /** @return false when nothing can take the intent, or starting it failed */
    public static boolean launchIntent(final Context context, final Intent intent, final String title,
            final List<String> exclude) {
        if (!ImmersiveController.hasResolvableActivity(context, intent, exclude)) {
            return false;
        }
        try {
            context.startActivity(prepare(context, intent, title));
            return true;
        } catch (final ActivityNotFoundException | SecurityException e) {
            Logger.log(e);
            return false;
        }
    }

    /**
     * Starts the intent for a result. The request code is reduced to its low 16 bits, which is what
     * onActivityResult receives back.
     */
    public static boolean launch(final Activity activity, final Intent intent, final String title,
            final int requestCode, final List<String> exclude) {
        if (!ImmersiveController.hasResolvableActivity(activity, intent, exclude)) {
            return false;
        }
        try {
            activity.startActivityForResult(prepare(activity, intent, title), Math.abs(requestCode & 0xffff));
            return true;
        } catch (final ActivityNotFoundException | SecurityException e) {
            Logger.log(e);
            return false;
        }
    }

    /** Opens an e-mail to the address with the subject and body. */
    public static boolean sendEmail(final Context context, final String to, final String subject, final String body) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return launchIntent(context, intent, null, null);
    }
}
