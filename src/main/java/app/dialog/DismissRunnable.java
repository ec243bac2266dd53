/*
 * Ends a fade and closes its dialog: it clears the state's enabled flag, then posts the dismiss to
 * the UI thread of the host's context.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.log.Logger;

/**
 * DismissRunnable - Stops the fade state and dismisses the dialog on the UI thread.
 */
public class DismissRunnable implements Runnable
{
  public final GlobalDialog host;
  public final GlobalDialog.DimensionSpec state;
  public final Dialog dialog;
  @Override
  public void run() {
    Context ctx = host.context;
    if( state != null) {
      // Clearing enabled first lets a loop polling it stop.
      state.enabled = false;
    }
    if( ctx instanceof Activity ) {
      Activity activity = (Activity) ctx;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if( dialog != null ) {
            dialog.dismiss();
          }
        }});
    }
    else {
      // Without an Activity there is no runOnUiThread here, so the dialog stays open and only an
      // error is logged.
      Logger.error("J42BD0792E: Check log.");
    }
  }
  public DismissRunnable(GlobalDialog host, GlobalDialog.DimensionSpec state, Dialog dialog) {
    this.host = host;
    this.state = state;
    this.dialog = dialog;
  }
}
