/*
 * A text view that reads highlight settings from its view tags, draws a ripple controller's
 * effects over its text, and adds itself to a weak set so that one static call can give every live
 * instance the same text size. Each constructor creates the RippleController before it calls
 * initialize. initialize reads the tags, applies the config flags and registers the view. Drawing
 * happens in two layers: onDraw paints the overlay background, then the text, then the state's
 * effects; draw then adds the highlight tint and, when debugging is on, a fixed tint on top.
 */
package app.ui.widget;

import android.util.TypedValue;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.device.ColorPalette;
import app.device.DimensionUtils;
import app.device.TextFitter;
import app.device.TextPaints;
import app.device.ViewUtils;
import app.resources3.StringResourceIds;
import app.ui.TextBounds;
import app.ui.widget.ripple.RippleController;
import androidx.appcompat.widget.AppCompatTextView;
import app.common.DebugFlags;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

public class ManagedTextView extends AppCompatTextView {

	public final AppConfig config = AppConfig.getInstance();

	public boolean highlighted;
	public int highlightColor;


	public final RippleController.RippleState rippleState =
			  new RippleController.RippleState();
	public final RippleController manager;

	/**
	 * Used as a set: the keys are the views and the values are always null. The keys are weak, so
	 * a view that nothing else holds is dropped.
	 */
	public static Map<ManagedTextView, ManagedTextView> instances = new WeakHashMap<>();

	public final void initialize(Context context) {
		highlighted = ViewUtils.hasTagValue(context, this, StringResourceIds.j42tag_IDENTIFY);
		highlightColor = ViewUtils.parseTagValue(context, this, StringResourceIds.j42tag_COLOR, 0x10);
		// forceOff is checked before forceOn, so when both flags are set forceOn wins and the tag
		// colour is replaced by a random one.
		if (config.flags.forceOff) {
			highlighted = false;
		}
		if (config.flags.forceOn) {
			highlighted = true;
			highlightColor = ColorPalette.randomColor();
		}
		instances.put(this, null);
	}

	public ManagedTextView(Context context) {
		super(context);
		manager = new RippleController(context, this, rippleState);
		initialize(context);
	}


	public ManagedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        manager = new RippleController(context, this, rippleState);
		initialize(context);
    }


	public ManagedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        manager = new RippleController(context, this, rippleState);
		initialize(context);
    }


	public ManagedTextView(Context context, String text) {
		super(context);
		manager = new RippleController(context, this, rippleState);
		initialize(context);
		setText(text);
	}

	public void setTextSafe(final CharSequence text) {
		super.setText(text);
	}

	public static void setTextSizeAll_AUTO(final Context context) {
		int size = 100;

		// Only the first line of each label is fitted, and a blank label is measured as "MM:MM".
		// The size starts at 100 sp and can only shrink: for example, fits of 40 and 28 leave 28
		// for every view.
		for (Map.Entry<ManagedTextView, ManagedTextView> it : instances.entrySet()) {
			ManagedTextView b = it.getKey();
			String text = b.getText().toString();
			if (text == null || text.replace("\n", "").isEmpty())
				text = "MM:MM";
			String maxLine = new StringTokenizer(text, "\n").nextToken();

			TextBounds bounds = new TextBounds(b.getWidth(), b.getHeight());
			size = Math.min(size, TextFitter.fitTextSize(context, Typeface.DEFAULT, bounds, maxLine, 1));
		}

		// The second pass runs only after the minimum is known, so all views share one size,
		// converted from sp to px before it is set.
		for (Map.Entry<ManagedTextView, ManagedTextView> it : instances.entrySet()) {
			it.getKey().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(context, size));
		}
	}

	public RippleController getManager() {
		return manager;
	}

	public void onDraw(Canvas canvas) {
		Integer overlayColor = rippleState.overlayColor;
		if (overlayColor != null) {
			// The overlay colour is painted before the text so the text stays readable on top of
			// it.
			TextPaints.drawBackground(canvas, overlayColor.intValue());
		}
		super.onDraw(canvas);
		// Effects come after super.onDraw, so the ring, glow, progress bar and segments sit over
		// the text.
		rippleState.drawEffects(canvas);
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The highlight is drawn after super.draw, so it tints the whole view, background and text
		// included.
		if (highlighted) {
			TextPaints.drawOverlay(canvas, highlightColor);
		}
		if (DebugFlags.enabled) {
			TextPaints.drawOverlay(canvas, 0x2F7F0000);
		}
	}

}
