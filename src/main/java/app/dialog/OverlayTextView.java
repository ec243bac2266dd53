/*
 * Text view built by ViewFactory.createTextView. It fills its parent's width, wraps its height,
 * keeps 1dp above and below, pads all sides by paddingDp and applies the given gravity. After
 * normal text drawing it calls ViewFactory.drawDebugOverlay, which paints over it only while the
 * owner's debugOverlay is set.
 */
package app.dialog;

import androidx.appcompat.widget.AppCompatTextView;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.device.DimensionUtils;
import app.resources3.StringResourceIds;

public class OverlayTextView extends AppCompatTextView {
    public final ViewFactory owner;
    public final int paddingDp;
    public final int gravity;
    public final boolean reverseTag;

    public OverlayTextView(ViewFactory owner, Context context, int paddingDp, int gravity, boolean reverseTag) {
        super(context);

        this.owner = owner;
        this.paddingDp = paddingDp;
        this.gravity = gravity;
        this.reverseTag = reverseTag;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimensionUtils.toPixels(1);
        lp.bottomMargin = DimensionUtils.toPixels(1);
        setLayoutParams(lp);

        int padding = DimensionUtils.toPixels(paddingDp);
        setPadding(padding, padding, padding, padding);
        setGravity(gravity);

        // The tag is provider.getEnglishString of j42tag_DYNAMIC_COLOR_REVERSE; createTextView
        // always passes false.
        if (reverseTag) {
            setTag(owner.provider.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_REVERSE));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewFactory.drawDebugOverlay(owner, canvas);
    }
}
