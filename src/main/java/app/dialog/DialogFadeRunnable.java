package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.device.ViewUtils;
import app.media.save.SaveSpec;
import app.util.RangeMapper;

/**
 * DialogFadeRunnable - Fades the target view out step by step while the state is enabled and the dialog is showing.
 */
public class DialogFadeRunnable implements Runnable {
  public final GlobalDialog.DimensionSpec state;
  public final long duration;
  public final Dialog dialog;
  public int elapsed;

  /**
   * The loop ends when state.enabled turns false, which DismissRunnable does, or when the dialog
   * is no longer showing. The showing check comes after a step, so one more fade step runs after
   * the dialog closes.
   */
  @Override
  public void run() {
    float frameRate = state.size;

    while(state.enabled) {
    
      ++elapsed;
      long intervalms = (long)(1000 / frameRate);
      RangeMapper.sleep(intervalms);
      

      // The fade takes duration in steps of 1 / frameRate seconds: 1500 ms at a size of 20 gives
      // 30 steps.
      float value = (float) RangeMapper.map(elapsed, 0, (duration / 1000f) * frameRate, 0f, 1f);

      // state must be a SaveSpec, or this cast throws.
      SaveSpec spec = (SaveSpec) state;
      ViewFactory.EntryRow target = spec.target;
      Context context = spec.context;
      target.weight = 1f - value;
      View view = target.control;
      if (view != null) {
        ViewUtils.invalidateView(context, view);
      }

      if(!dialog.isShowing()) {
        break;
      }
    }
  }

  public DialogFadeRunnable(GlobalDialog host, GlobalDialog.DimensionSpec state, long fadeDuration, Dialog dialog) {
    this.state = state;
    this.duration = fadeDuration;
    this.dialog = dialog;
    elapsed = 0;
  }
}
