package com.symevex.android42.types.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.device.DimensionUtils;
import app.ui.widget.ManagedTextView;

/**
 * A text view that draws a round indicator at its top-left padding corner. The indicator is either
 * a three-color pie or a single fill with an optional marker, and it is always outlined.
 */
@SuppressWarnings("unused")
public class J42TextView_LED extends ManagedTextView
	{
	/** The paint-brush used to render the background. */
	public Paint baseFillPaint;
	/** The paint-brush used to render the marker background. */
	public Paint markerFillPaint;
	/** The paint-brush used to render the first section of the multi-color indicator. */
	public Paint section1Paint;
	/** The paint-brush used to render the second section of the multi-color indicator. */
	public Paint section2Paint;
	/** The paint-brush used to render the third section of the multi-color indicator. */
	public Paint section3Paint;
	/** The paint-brush used to render the border that outlines the indicator. */
	public Paint borderPaint;
	/** The paint-brush used to render the thin inner outline of the indicator. */
	public Paint gridPaint;

	/** The size of the indicator in pixels, or 0 if not determined. */
	public int size = 0;

	/** The rectangle that surrounds the indicator's bounds. */
	public RectF bounds = null;
	/** The flag is set if the background is to have multiple colors. */
	public boolean multiColor = false;
	/** The flag is set if the background is to have a marker section. */
	public boolean hasMarker = false;

	/**
	 * All four constructors repeat the same paint setup, so a change has to be made in each one.
	 */
	public J42TextView_LED(Context context)
		{
		super(context);
		baseFillPaint = new Paint();
		// Alpha 0x5F makes the fill semi-transparent. The marker starts with the same color, and
		// drawn over the base it darkens the same area.
		baseFillPaint.setColor(0x5F7F7F7F);
		baseFillPaint.setStyle(Paint.Style.FILL);

		markerFillPaint = new Paint();
		markerFillPaint.setColor(0x5F7F7F7F);
		markerFillPaint.setStyle(Paint.Style.FILL);

		section1Paint = new Paint();
		section1Paint.setColor(0xFFF70F0F);
		section1Paint.setStyle(Paint.Style.FILL);

		section2Paint = new Paint();
		section2Paint.setColor(0xFF0F7F0F);
		section2Paint.setStyle(Paint.Style.FILL);

		section3Paint = new Paint();
		section3Paint.setColor(0xFF0F0FF7);
		section3Paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(0xFF444444);
		// The border and grid strokes follow the same oval. Strokes are centered on the path, so
		// the 1-unit grid line runs down the middle of the 3-unit border.
		borderPaint.setStrokeWidth(DimensionUtils.toPixels(3));
		borderPaint.setStyle(Paint.Style.STROKE);

		gridPaint   = new Paint();
		gridPaint.setColor(0xFF888888);
		gridPaint.setStrokeWidth(DimensionUtils.toPixels(1));
		gridPaint.setStyle(Paint.Style.STROKE);
		}

	public J42TextView_LED(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		baseFillPaint = new Paint();
		baseFillPaint.setColor(0x5F7F7F7F);
		baseFillPaint.setStyle(Paint.Style.FILL);

		markerFillPaint = new Paint();
		markerFillPaint.setColor(0x5F7F7F7F);
		markerFillPaint.setStyle(Paint.Style.FILL);

		section1Paint = new Paint();
		section1Paint.setColor(0xFFF70F0F);
		section1Paint.setStyle(Paint.Style.FILL);

		section2Paint = new Paint();
		section2Paint.setColor(0xFF0F7F0F);
		section2Paint.setStyle(Paint.Style.FILL);

		section3Paint = new Paint();
		section3Paint.setColor(0xFF0F0FF7);
		section3Paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(0xFF444444);
		borderPaint.setStrokeWidth(DimensionUtils.toPixels(3));
		borderPaint.setStyle(Paint.Style.STROKE);

		gridPaint   = new Paint();
		gridPaint.setColor(0xFF888888);
		gridPaint.setStrokeWidth(DimensionUtils.toPixels(1));
		gridPaint.setStyle(Paint.Style.STROKE);
		}

	public J42TextView_LED(Context context, AttributeSet attrs, int defStyle)
		{
		super(context, attrs, defStyle);
		baseFillPaint = new Paint();
		baseFillPaint.setColor(0x5F7F7F7F);
		baseFillPaint.setStyle(Paint.Style.FILL);

		markerFillPaint = new Paint();
		markerFillPaint.setColor(0x5F7F7F7F);
		markerFillPaint.setStyle(Paint.Style.FILL);

		section1Paint = new Paint();
		section1Paint.setColor(0xFFF70F0F);
		section1Paint.setStyle(Paint.Style.FILL);

		section2Paint = new Paint();
		section2Paint.setColor(0xFF0F7F0F);
		section2Paint.setStyle(Paint.Style.FILL);

		section3Paint = new Paint();
		section3Paint.setColor(0xFF0F0FF7);
		section3Paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(0xFF444444);
		borderPaint.setStrokeWidth(DimensionUtils.toPixels(3));
		borderPaint.setStyle(Paint.Style.STROKE);

		gridPaint   = new Paint();
		gridPaint.setColor(0xFF888888);
		gridPaint.setStrokeWidth(DimensionUtils.toPixels(1));
		gridPaint.setStyle(Paint.Style.STROKE);
		}

	public J42TextView_LED(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
		{
		super(context, attrs, defStyleAttr);
		baseFillPaint = new Paint();
		baseFillPaint.setColor(0x5F7F7F7F);
		baseFillPaint.setStyle(Paint.Style.FILL);

		markerFillPaint = new Paint();
		markerFillPaint.setColor(0x5F7F7F7F);
		markerFillPaint.setStyle(Paint.Style.FILL);

		section1Paint = new Paint();
		section1Paint.setColor(0xFFF70F0F);
		section1Paint.setStyle(Paint.Style.FILL);

		section2Paint = new Paint();
		section2Paint.setColor(0xFF0F7F0F);
		section2Paint.setStyle(Paint.Style.FILL);

		section3Paint = new Paint();
		section3Paint.setColor(0xFF0F0FF7);
		section3Paint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setColor(0xFF444444);
		borderPaint.setStrokeWidth(DimensionUtils.toPixels(3));
		borderPaint.setStyle(Paint.Style.STROKE);

		gridPaint   = new Paint();
		gridPaint.setColor(0xFF888888);
		gridPaint.setStrokeWidth(DimensionUtils.toPixels(1));
		gridPaint.setStyle(Paint.Style.STROKE);
		}

	@Override
	public void draw(Canvas canvas)
		{
		super.draw(canvas);
		}

	@Override
	public void onDraw(Canvas canvas)
		{
		super.onDraw(canvas);
		// A size of 0 means not yet measured. Size and bounds are computed once at the first draw
		// and never again, so later padding changes do not move the indicator.
		if (size == 0)
			{
			getWidth();
			getHeight();
			// The indicator is a fixed 15 units in size.
			size      = DimensionUtils.toPixels(15);
			// The indicator is pushed down by half its size. If toPixels(15) gives 30, bounds run
			// from (padLeft, padTop+15) to (padLeft+30, padTop+45).
			int top = (size / 2);
			// Place the indicator at the top-left padding corner.
			bounds = new RectF((getPaddingLeft()),
							   (getPaddingTop()  + top),
							   (getPaddingLeft() + size),
							   (getPaddingTop()  + (size + top)));
			}
		if (multiColor)
			{
			// Angle 0 is at three o'clock and sweeps go clockwise. Three 120-degree wedges with
			// useCenter true fill the whole circle.
			canvas.drawArc((bounds),    0, 120, true, (section1Paint));
			canvas.drawArc((bounds),  120, 120, true, (section2Paint));
			canvas.drawArc((bounds),  240, 120, true, (section3Paint));
			}
		else
			{
			// With multiColor set, the marker is never drawn, even when hasMarker is true.
			canvas.drawArc((bounds),  0, 360, true, (baseFillPaint));
			if (hasMarker)
				{
				canvas.drawArc((bounds),  0, 360, true, (markerFillPaint));
				}
			}
		// Draw the border outlines around the indicator.
		canvas.drawArc((bounds),  0, 360, true, (borderPaint));
		// The grid is drawn after the border, so it stays visible on top of it.
		canvas.drawArc((bounds),  0, 360, true, (gridPaint));
		}

	public void setMarkerColorBG(int colorBG)
		{
		// This class never clears hasMarker. Nothing is invalidated here, so the change shows on
		// the next draw.
		hasMarker = true;
		markerFillPaint.setColor(colorBG);
		}
	}
