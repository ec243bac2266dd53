/*
 * Moves the shared ColorPalette selection one step forward or back and saves the new index and
 * dark-gradient flag in the delegate's app data. It then redraws the content and reports the new
 * position as a badge number. All of the work is posted to the UI thread through the host's self
 * activity, so the task itself may be run from any thread. ColorPalette's static fields are read
 * and written directly, so other code that reads them sees the change at once.
 */
package app.activity;

import lib.ui.DialogCallback;
import app.common.DebugFlags;
import app.device.ColorPalette;
import app.log.Logger;

/**
 * Steps the color set forward when stepBack is false and back when it is true. It saves the result
 * and reports the new position to callback.
 */
public class ColorSetTask implements Runnable
{
    public final PromptActivity host;
    public final boolean stepBack;
    public final DialogCallback callback;

    public ColorSetTask(final PromptActivity host, final boolean stepBack, final DialogCallback callback)
    {
        this.host = host;
        this.stepBack = stepBack;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The palette update, the saving and the content refresh all run inside this one UI-thread
        // runnable, so the badge is set from the same state that was saved.
        this.host.self.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final BaseActivity.ActivityDelegate delegate = ColorSetTask.this.host.self.delegate;
                int colorIndex;
                if (!ColorSetTask.this.stepBack)
                {
                    // Step forward to the next color set
                    if (DebugFlags.enabled) Logger.logGroup(new Object[]{"doCallRecreate=false"});
                    ColorPalette.refresh();
                    // With dark gradients off, the index rises on every call and wraps from
                    // maxColors - 1 to 0. With them on, the short-circuit skips the increment
                    // while isDarkGradients is false, so each index is shown light and then dark:
                    // (0,false) goes to (0,true), then to (1,false).
                    if ((!ColorPalette.useDarkGradients || ColorPalette.isDarkGradients)
                            && ++ColorPalette.colorIndex >= ColorPalette.maxColors)
                        ColorPalette.colorIndex = 0;
                    if (ColorPalette.useDarkGradients)
                        ColorPalette.isDarkGradients ^= true;
                    // Status text, built but not logged
                    @SuppressWarnings("unused")
                    final String state = "J42UC3410D: ColorSet:" + ColorPalette.colorIndex
                            + " isDarkGradients:" + ColorPalette.isDarkGradients
                            + " useDarkGradients:" + ColorPalette.useDarkGradients
                            + " maxColors:" + ColorPalette.maxColors;
                    // The index, a change marker and the gradient flag are all stored before
                    // refreshContent runs.
                    delegate.appData.putColorIndex(ColorPalette.colorIndex);
                    delegate.appData.putColorChangeState(true);
                    delegate.appData.putColorIsDarkGradient(ColorPalette.isDarkGradients);
                    delegate.refreshContent(false, true, null);
                    if (DebugFlags.enabled) Logger.endGroup();
                    ColorPalette.refresh();
                    // The index is read only after the second refresh, so the badge uses the
                    // palette state as it stands after the redraw.
                    colorIndex = ColorPalette.colorIndex;
                }
                else
                {
                    // Step back to the previous color set
                    if (DebugFlags.enabled) Logger.logGroup(new Object[]{"doCallRecreate=false"});
                    ColorPalette.refresh();
                    // This mirrors the forward step. With dark gradients on, (1,false) goes to
                    // (0,true), then to (0,false), then wraps to (maxColors - 1,true).
                    if ((!ColorPalette.useDarkGradients || !ColorPalette.isDarkGradients)
                            && --ColorPalette.colorIndex < 0)
                        ColorPalette.colorIndex = ColorPalette.maxColors - 1;
                    if (ColorPalette.useDarkGradients)
                        ColorPalette.isDarkGradients ^= true;
                    // Status text, built but not logged
                    @SuppressWarnings("unused")
                    final String state = "J42UC3425D: ColorSet:" + ColorPalette.colorIndex
                            + " isDarkGradients:" + ColorPalette.isDarkGradients
                            + " useDarkGradients:" + ColorPalette.useDarkGradients
                            + " maxColors:" + ColorPalette.maxColors;
                    delegate.appData.putColorIndex(ColorPalette.colorIndex);
                    delegate.appData.putColorChangeState(true);
                    delegate.appData.putColorIsDarkGradient(ColorPalette.isDarkGradients);
                    delegate.refreshContent(false, true, null);
                    if (DebugFlags.enabled) Logger.endGroup();
                    ColorPalette.refresh();
                    colorIndex = ColorPalette.colorIndex;
                }

                // With dark gradients on, the badge counts two positions per index, so index 1
                // dark gives 1*2+1 = 3. With them off, the halving cancels the doubling, so the
                // value is the index plus the gradient bit: index 4 with the flag false gives 4.
                int gradient = ColorPalette.isDarkGradients ? 1 : 0;
                int value = colorIndex * 2;
                if (!ColorPalette.useDarkGradients)
                    value = value / 2;
                value = gradient + value;

                ColorSetTask.this.callback.setBadgeValue(("" + value).toUpperCase(), false);
            }
        });
    }
}
