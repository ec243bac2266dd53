/*
 * A frame layout that reads the same highlight tags as ManagedTextView and, after drawing itself
 * and its children, tints itself with the highlight colour. The config's forceOff flag clears the
 * highlight. forceOn sets the highlight with a random colour, and because it is checked second it
 * wins over forceOff. The addView, addViewInLayout and onDraw overrides only pass through to
 * FrameLayout.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.device.ColorPalette;
import app.device.TextPaints;
import app.device.ViewUtils;
import app.resources3.StringResourceIds;

public class TaggedFrameLayout extends FrameLayout {
	public final AppConfig config = AppConfig.getInstance();
	public boolean highlighted;
	public int highlightColor;

	public TaggedFrameLayout(Context context) {
		// A null attribute set is passed, so no XML attributes are applied to this layout.
		super(context, null);
		highlighted = ViewUtils.hasTagValue(context, this, StringResourceIds.j42tag_IDENTIFY);

		highlightColor = ViewUtils.parseTagValue(context, this, StringResourceIds.j42tag_COLOR, 0x10);
		if (config.flags.forceOff) {
			highlighted = false;
		}
		if (config.flags.forceOn) {
			highlighted = true;
			highlightColor = ColorPalette.randomColor();
		}
	}

	public void draw(Canvas canvas) {
		// The tint is drawn after super.draw, so it covers the children as well as the layout's
		// own background.
		super.draw(canvas);
		if (highlighted) {
			TextPaints.drawOverlay(canvas, highlightColor);
		}
	}

	public void addView(View child) {
		super.addView(child);
	}

	public void addView(View child, int index) {
		super.addView(child, index);
	}

	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}

	public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
		return super.addViewInLayout(child, index, params);
	}

	public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	public void addView(View child, int width, int height) {
		super.addView(child, width, height);
	}

	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
