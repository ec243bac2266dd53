/*
 * Custom view that draws the bar half of an entry row built by ViewFactory.createEntryRow. It
 * reads the EntryRow it shares with the row's label at every draw, so setting that row's weight
 * and redrawing changes the bar without rebuilding the view.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.device.TextPaints;
import app.device.DimensionUtils;

/**
 * Draws a bar whose length follows row.weight, in the given colour. The fixed fractions go to
 * TextPaints.drawBar. The background drawable comes from context, not ownerContext.
 */
public class BarView extends View {
    public final ViewFactory owner;
    public final Context context;
    public final int heightDp;
    public final ViewFactory.ValueHolder valueHolder;
    public final int color;
    public final ViewFactory.EntryRow row;

    public View self = this;

    public BarView(ViewFactory owner, Context ownerContext, Context context, int heightDp, int color, ViewFactory.EntryRow row) {
        super(ownerContext);

        this.owner = owner;
        this.context = context;
        this.heightDp = heightDp;
        this.valueHolder = null;
        this.color = color;

        this.row = row;

        // Of these params only the weight of 1 survives, because the height and width set here are
        // replaced at the end of the constructor.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, owner.rowHeight, 1.0f);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        this.setLayoutParams(layoutParams);
        {
            this.setBackground(context.getResources()
                    .getDrawable(android.R.drawable.btn_default_small));
        }

        // The final height is heightDp converted to pixels, the same content height that
        // createEntryRow gives the label and the row.
        getLayoutParams().height = DimensionUtils.toPixels(heightDp);
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        TextPaints.drawBar(canvas, row.weight, 0.03f, 0.28f, 0.94f, 0.25f, color);
    }
}
