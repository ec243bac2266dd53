/*
 * Adds up to three buttons to an alert dialog according to buttonType, each reporting its own
 * DismissReason to the next listener, and reports a cancel as LATER_NEGATIVE. It forwards
 * dismissals to next but never calls next's onBuild or onShown, so a chained listener sees only
 * dismissals.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.resources3.StringResourceIds;

/**
 * ButtonConfigCallback - Adds the "do it now", "not now" and "never" buttons selected by the button type.
 */
public class ButtonConfigCallback extends GlobalDialog.DialogListener
{
  public final GlobalDialog host;
  public final GlobalDialog.DialogListener next;
  /**
   * Chooses the buttons; the same enum also serves as the reason reported on click.
   */
  public final GlobalDialog.DialogListener.DismissReason buttonType;
  /**
   * Adds a button group only when buttonType names it. ENABLE_NOW_LATER adds both the okay and the
   * not-now button, ENABLE_NOW_LATER_NEVER those two and the never button. The never button is
   * added only for NEVER_NEUTRAL or ENABLE_NOW_LATER_NEVER.
   */
  @Override
  public void onBuild(GlobalDialog host, AlertDialog.Builder builder) {
    // A buttonType outside these five values, or null, adds no buttons but still installs the
    // cancel listener.
    if(buttonType == GlobalDialog.DialogListener.DismissReason.NOW_POSITIVE
        || buttonType == GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER
        || buttonType == GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER_NEVER) {
      // Labels come from the provider of the host stored at construction, not from the host passed
      // to onBuild.
      String okString = this.host.provider.getEnglishString(StringResourceIds.app_text_okay_do_it_now);
      DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          if (next != null) {
            // With no next listener the click reports nothing; the AlertDialog still closes itself
            // after a button click.
            next.onDismissed(ButtonConfigCallback.this.host, dialogInterface, GlobalDialog.DialogListener.DismissReason.NOW_POSITIVE);
          }
        }};
      builder.setPositiveButton(okString, okListener);
    }
    if(buttonType == GlobalDialog.DialogListener.DismissReason.LATER_NEGATIVE
        || buttonType == GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER
        || buttonType == GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER_NEVER) {
      String laterString = this.host.provider.getEnglishString(StringResourceIds.app_text_dont_do_it_now);
      DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          if (next != null) {
            next.onDismissed(ButtonConfigCallback.this.host, dialogInterface, GlobalDialog.DialogListener.DismissReason.LATER_NEGATIVE);
          }
        }
      };
      builder.setNegativeButton(laterString, laterListener);
		}
    if(buttonType == GlobalDialog.DialogListener.DismissReason.NEVER_NEUTRAL
    	|| buttonType == GlobalDialog.DialogListener.DismissReason.ENABLE_NOW_LATER_NEVER) {
      // This label is a literal with a line break rather than a looked-up string.
      String neverString = "Never\nDo It";
      DialogInterface.OnClickListener neverListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          if (next != null) {
            next.onDismissed(ButtonConfigCallback.this.host, dialogInterface, GlobalDialog.DialogListener.DismissReason.NEVER_NEUTRAL);
          }
        }
      };
      builder.setNeutralButton(neverString, neverListener);
    }
    // A cancel, such as a back press, is reported as LATER_NEGATIVE, the same as the not-now
    // button, so next cannot tell them apart.
    DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (next != null) {
          next.onDismissed(ButtonConfigCallback.this.host, dialog, GlobalDialog.DialogListener.DismissReason.LATER_NEGATIVE);
        }
      }
    };
    builder.setOnCancelListener(onCancel);
  }
  /**
   * Does nothing, and next.onShown is not called.
   */
  @Override
  public void onShown(AlertDialog dialog) {
  }

  /**
   * Without a next listener a dismissal ends here.
   */
  @Override
  public void onDismissed(GlobalDialog sender, DialogInterface sourceDialog, GlobalDialog.DialogListener.DismissReason result) {
    if(next != null) {
      next.onDismissed(sender, sourceDialog, result);
    }

  }
  public ButtonConfigCallback(GlobalDialog host, GlobalDialog.DialogListener nextListener, GlobalDialog.DialogListener.DismissReason buttonType) {
    this.host = host;
    this.next = nextListener;
    this.buttonType = buttonType;
  }
}
