/*
 * Gives an alert dialog only an okay button that reports NOW_POSITIVE to the next listener, and
 * passes onBuild, onShown and dismissals on to that listener.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import app.resources3.StringResourceIds;

/**
 * OkButtonCallback - Shows only an okay button and passes the events on to the next listener.
 */
public class OkButtonCallback extends GlobalDialog.DialogListener
{
  public final GlobalDialog host;
  public final GlobalDialog.DialogListener next;
  public final boolean closeOnTouchOutside;
  @Override
  public void onBuild(GlobalDialog host, AlertDialog.Builder builder) {
    // The label comes from the host stored at construction, not the one passed in.
    String okString = this.host.provider.getEnglishString(StringResourceIds.app_text_okay);
    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // With no next listener the click reports nothing, though the dialog still closes.
        if (next != null) {
          next.onDismissed(OkButtonCallback.this.host, dialogInterface, GlobalDialog.DialogListener.DismissReason.NOW_POSITIVE);
        }
      }};
    builder.setPositiveButton(okString, okListener);
    // The other buttons are cleared before next.onBuild runs, so the next listener can still add
    // its own.
    builder.setNegativeButton((CharSequence) null, null);
    builder.setNeutralButton((CharSequence) null, null);
    // A true closeOnTouchOutside makes the dialog not cancelable, both on the builder and again on
    // the shown dialog.
    if(closeOnTouchOutside) {
      builder.setCancelable(false);
    }
    if( next != null) {
      next.onBuild(host, builder);
    }
  }

  @Override
  public void onShown(AlertDialog dialog) {
    if(closeOnTouchOutside) {
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
    if( next != null) {
      next.onShown(dialog);
    }
  }

  @Override
  public void onDismissed(GlobalDialog sender, DialogInterface sourceDialog, GlobalDialog.DialogListener.DismissReason result) {
    if(next != null) {
      next.onDismissed(sender, sourceDialog, result);
    }

  }
  public OkButtonCallback(GlobalDialog host, GlobalDialog.DialogListener nextListener, boolean closeOnTouchOutside) {
    this.host = host;
    this.next = nextListener;
    this.closeOnTouchOutside = closeOnTouchOutside;
  }
}
