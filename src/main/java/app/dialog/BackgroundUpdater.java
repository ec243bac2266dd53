/*
 * Copies one of four drawables held by a ViewFactory onto a view and then tints the view's
 * background. The flat flag and the slot pick the source: flat with slot 1 takes tertiaryDrawable,
 * flat with any other slot quaternaryDrawable, non-flat with slot 1 primaryDrawable, otherwise
 * secondaryDrawable. ToggleSwitch posts it with its checked state as flat and its layout direction
 * as slot, where right-to-left is 1 and left-to-right is 0.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.device.ColorPalette;

public class BackgroundUpdater implements Runnable
{
    public final ViewFactory owner;
    public final boolean flat;
    public final int slot;
    public final View target;
    public final Context context;

    public BackgroundUpdater(ViewFactory owner, boolean flat,
                             int slot, View target, Context context)
    {
        this.owner = owner;
        this.flat = flat;
        this.slot = slot;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run()
    {
        if (this.flat)
        {
            if (this.slot == 1)
            {
                if (this.owner.tertiaryDrawable != null && this.owner.tertiaryDrawable.getConstantState() != null)
                {
                    // A drawable built from the constant state is set rather than the factory's
                    // own instance; a null drawable or constant state leaves the current
                    // background unchanged.
                    this.target.setBackground(this.owner.tertiaryDrawable.getConstantState().newDrawable());
                }
            }
            else
            {
                if ((this.owner.quaternaryDrawable != null) && (this.owner.quaternaryDrawable.getConstantState() != null))
                {
                    this.target.setBackground(this.owner.quaternaryDrawable.getConstantState().newDrawable());
                }
            }
        }
        else
        {
            if (this.slot == 1)
            {
                if ((this.owner.primaryDrawable != null) && (this.owner.primaryDrawable.getConstantState() != null))
                {
                    this.target.setBackground(this.owner.primaryDrawable.getConstantState().newDrawable());
                }
            }
            else
            {
                if ((this.owner.secondaryDrawable != null) && (this.owner.secondaryDrawable.getConstantState() != null))
                {
                        this.target.setBackground(this.owner.secondaryDrawable.getConstantState().newDrawable());
                }
            }
        }

        // The tint is applied to whatever background the view now has, so when no source was
        // usable the previous background gets the multiply filter; only a view left with no
        // background at all is painted red.
        Drawable background = this.target.getBackground();
        if (background != null)
        {
            background.setColorFilter(ColorPalette.tintColor(this.context), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            this.target.setBackgroundColor(Color.RED);
        }
    }
}
