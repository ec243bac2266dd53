package app.ui.widget;

import android.util.TypedValue;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.widget.Button;

import app.device.DimensionUtils;
import app.device.TextFitter;
import app.ui.TextBounds;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

public class AutoSizeButton extends Button {

	public static class Manager {
	}

	protected AutoSizeButton() {
		super(null);
	}

	public static Map<AutoSizeButton, AutoSizeButton> instances = new WeakHashMap<>();
	
	/**
	 * Gives every registered button one shared text size: the smallest size that fits each
	 * button's first line in its current width and height, capped at 100.
	 */
	public static void setTextSizeAll_AUTO(final Context context) {
		int size = 100;

		for (Map.Entry<AutoSizeButton, AutoSizeButton> it : instances.entrySet()) {
			Button b = it.getKey();
			String text = b.getText().toString();
			// A blank label, or one of line breaks only, is measured as "MM:MM", so an empty button
			// still limits the shared size.
			if (text == null || text.replace("\n", "").isEmpty())
				text = "MM:MM";
			String maxLine = new StringTokenizer(text, "\n").nextToken();

			TextBounds bounds = new TextBounds(b.getWidth(), b.getHeight());
			size = Math.min(size, TextFitter.fitTextSize(context, Typeface.DEFAULT, bounds, maxLine, 1));
		}

		// The second pass runs only after the minimum is known, so all buttons end up with the
		// same size. That size is converted from sp to px and set in px.
		for (Map.Entry<AutoSizeButton, AutoSizeButton> it : instances.entrySet()) {
			it.getKey().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(context, size));
		}
	}

	public AutoSizeButton.Manager getManager() {
		return null;
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
