/*
 * A Switch row sized from a ViewFactory's rowHeight and margin, whose background is rebuilt each
 * time its checked state is set. setChecked posts a BackgroundUpdater to the view's queue with the
 * checked state and layout direction, so the pick among the factory's four drawables runs on a
 * later UI pass. compact gives right-to-left, which BackgroundUpdater sees as slot 1;
 * left-to-right gives 0. onDraw adds the factory's debug overlay after normal drawing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.device.DimensionUtils;

public class ToggleSwitch extends Switch
{
    public final ViewFactory host;
    public final boolean initialChecked;
    public final Context hostContext;

    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);
        // The super constructor calls this before the fields are assigned
        if (this.host == null)
        {
            return;
        }
        // isChecked() is read back, so the drawable matches the state the super call applied.
        post(new BackgroundUpdater(this.host, isChecked(), getLayoutDirection(), this, this.hostContext));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        ViewFactory.drawDebugOverlay(this.host, canvas);
    }

    public ToggleSwitch(ViewFactory host, Context context, boolean checked, Context hostContext)
    {
        super(context);
        this.host = host;
        this.initialChecked = checked;
        this.hostContext = hostContext;
        // Params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.host.rowHeight);
        params.setMargins(this.host.margin, this.host.margin, this.host.margin, 0);
        this.setLayoutParams(params);
        if (host.compact)
        {
            this.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else
        {
            this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        this.setCompoundDrawablePadding(DimensionUtils.toPixels(0));
        this.setPadding(20, 0, 20, 0);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Called last, after the layout direction is set and host assigned, so the null guard
        // passes and the posted updater gets the final direction as its slot.
        this.setChecked(initialChecked);
    }
}
