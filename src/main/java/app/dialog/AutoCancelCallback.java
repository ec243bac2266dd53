/*
 * Turns an alert dialog into a timed notice: it removes the buttons, then cancels the dialog
 * timeoutMillis after it is shown unless it has already closed, and hands the dismissal to the
 * next listener, or dismisses the sender when there is none.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import support.core.util.MainThread;

/**
 * AutoCancelCallback - Shows no buttons and cancels the dialog once the timeout has passed.
 */
public class AutoCancelCallback extends GlobalDialog.DialogListener
{
  public final GlobalDialog.DialogListener next;
  public final boolean cancelOnTouch;
  public final long timeoutMillis;
  @Override
  public void onBuild(GlobalDialog host, AlertDialog.Builder builder) {
    // Null labels clear any button set earlier on the builder.
    builder.setPositiveButton((CharSequence) null, null);
    builder.setNegativeButton((CharSequence) null, null);
    builder.setNeutralButton((CharSequence) null, null);
    // A true cancelOnTouch makes the dialog ignore back presses and outside touches.
    if(cancelOnTouch) {
      builder.setCancelable(false);
    }
  }

  @Override
  public void onShown(final AlertDialog dialog) {
    if(cancelOnTouch) {
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
    MainThread.postDelayed(timeoutMillis, new Runnable() {
        @Override
        public void run() {
          // A dialog closed before the delay ends is left alone; cancel() still works on a
          // non-cancelable dialog and runs its cancel listener.
          if(dialog.isShowing()) {
    	  	  dialog.cancel();
          }
        }
      });
  }

  @Override
  public void onDismissed(GlobalDialog sender, DialogInterface sourceDialog, GlobalDialog.DialogListener.DismissReason result) {
    if(next != null) {
      next.onDismissed(sender, sourceDialog, result);
    }
    else {
      sender.dismiss();
    }

  }
  public AutoCancelCallback(GlobalDialog host, GlobalDialog.DialogListener nextListener, boolean cancelOnTouch, long timeoutMillis) {
    this.next = nextListener;
    this.cancelOnTouch = cancelOnTouch;
    this.timeoutMillis = timeoutMillis;
  }
}
