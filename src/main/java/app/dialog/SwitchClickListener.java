/*
 * Forwards each click to the ValueCallback with the clicked view cast to Switch, doing nothing
 * when the callback is null; a view that is not a Switch makes the cast throw.
 */
package app.dialog;

import android.view.View;
import android.widget.Switch;

public class SwitchClickListener implements View.OnClickListener
{
    public final ViewFactory.ValueCallback callback;

    public SwitchClickListener(ViewFactory host, ViewFactory.ValueCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View v)
    {
        if (this.callback != null)
        {
            this.callback.accept((Switch) v);
        }
    }
}
