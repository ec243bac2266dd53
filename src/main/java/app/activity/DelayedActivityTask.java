/*
 * Fades out the view held by a delegate view callback when the runnable runs.
 */
package app.activity;

import android.app.Activity;

import app.device.ViewUtils;

/***********************************************************************************************
 * Task that runs the view fade-out of a delegate callback
 **********************************************************************************************/
@SuppressWarnings({"Anonymous2MethodRef", "Convert2Lambda", "WeakerAccess"})
public class DelayedActivityTask implements Runnable
{
    public final BaseActivity.ActivityDelegate.ViewCallback task;

    public DelayedActivityTask(final BaseActivity.ActivityDelegate.ViewCallback task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // The callback's activity field is cast to Activity, so it must hold one or the cast
        // throws ClassCastException. The fade is given no completion callback.
        ViewUtils.fadeOutView((Activity) this.task.activity, 10, 1000, this.task.view, null);
    }
}
