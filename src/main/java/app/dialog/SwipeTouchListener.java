package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.log.Logger;
import app.device.DimensionUtils;
import app.device.ToneHelper;
import app.device.ViewUtils;

public final class SwipeTouchListener implements View.OnTouchListener
{
    public final SwipeTouch.SwipeFlags flags;
    public final View view;
    public final SwipeTouch.SwipeCallback callback;
    public float dx;
    public float dy;
    public float rawDx;
    public float rawDy;
    public float dragThresholdH;  // Start drag horizontal
    public float dragThresholdV;  // Start drag vertical
    public float flingThresholdRight;  // Fling right
    public float flingThresholdLeft;  // Fling left
    public float verticalFlingThreshold; // Suppress the gesture past this vertical travel
    public boolean busy;  // Make touch ignore the next fling action if one is in progress
    public boolean touching;  // User holding finger down
    public float originX;  // View resetting
    public float originY;  // View resetting
    public SwipeTouch.TouchPoints touchPoints;
    public boolean draggingVertical; // If dragging freely - prevent fling
    public boolean draggingHorizontal; // If dragging freely sideways
    public boolean settled;  // When user holding finger down we ignore down queued up up events
    public long shortDuration;  // Fade-out duration
    public long longDuration;  // Fade-in duration
    public final Context context;
    public boolean suppressed;

    /**
     * Thresholds are computed once here, so later screen changes don't update them.
     */
    public SwipeTouchListener(Context context, View view, SwipeTouch.SwipeFlags flags, SwipeTouch.SwipeCallback callback)
    {
        this.context = context;
        this.view = view;
        this.flags = flags;
        this.callback = callback;
        this.dx = 0.f;
        this.dy = 0.f;
        this.rawDx = 0.f;
        this.rawDy = 0.f;
        this.dragThresholdH = DimensionUtils.percentOfScreen(this.context, true, 5, true);  // Start drag  horizontal
        this.dragThresholdV = DimensionUtils.percentOfScreen(this.context, true, 5, false);  // Start drag vertical
        this.flingThresholdRight = DimensionUtils.percentOfScreen(this.context, true, 20, true);  // Fling right
        this.flingThresholdLeft = DimensionUtils.percentOfScreen(this.context, true, 20, true);  // Fling left
        this.verticalFlingThreshold = DimensionUtils.percentOfScreen(this.context, true, 50, false);
        this.busy = false;
        this.touching = false;
        // -42.42 marks the origin as not yet captured; the first ACTION_DOWN replaces it with the
        // view's position.
        this.originX = -42.42F;
        this.originY = -42.42F;
        this.touchPoints = new SwipeTouch.TouchPoints();
        this.draggingVertical = false;
        this.draggingHorizontal = false;
        this.settled = false;
        this.shortDuration = 50L;
        this.longDuration = 750L;
        this.suppressed = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                this.suppressed = false;
                this.touchPoints.rawX = event.getRawX();
                this.touchPoints.rawY = event.getRawY();
                this.touchPoints.localX = event.getX();
                this.touchPoints.localY = event.getY();
                this.touching = true;
                // Only the first touch records the origin. Later touches keep it, so every reset
                // returns the view to that first position.
                this.originX = (this.originX == -42.42F) ?
                        this.view.getX() : this.originX;
                this.originY = (this.originY == -42.42F) ?
                        this.view.getY() : this.originY;
                this.settled = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends like a released one. The view snaps back and the gesture
                // ends unless dragging is allowed and the gesture was suppressed; in that case all
                // state is left as it is.
                if (!this.flags.allowDrag || !this.suppressed)
                {
                    this.draggingVertical = false;
                    this.draggingHorizontal = false;
                    this.busy = false;
                    this.touching = false;
                    this.view.setX(this.originX);
                    this.view.setY(this.originY);
                    this.settled = true;
                }
                break;
        }

        // This runs for every event, including the DOWN itself, until the gesture is committed or
        // released. busy blocks new gestures while a fling's fade is still running.
        if (!this.busy && !this.settled && this.touching)
        {
            // Local deltas move the view, while the raw screen deltas are tested against the
            // thresholds, since local coordinates shift as the view moves.
            this.dx = event.getX() - this.touchPoints.localX;
            this.dy = event.getY() - this.touchPoints.localY;
            this.rawDx = event.getRawX() - this.touchPoints.rawX;
            this.rawDy = event.getRawY() - this.touchPoints.rawY;
            // Ignore the gesture once the vertical travel nears the view's height
            if (Math.abs(rawDy) > this.view.getHeight() * 0.9F)
            {
                return false;
            }
            // Allow down vertical threshold to trigger suppression
            if (this.flags.allowDrag && Math.abs(this.rawDy) > this.verticalFlingThreshold)
            {
                try
                {
                    this.suppressed = true;
                    ToneHelper.playBusyTone(this.context, false);
                }
                catch (Exception e)
                {
                    Logger.error("J42HF0440E:", e);
                }
            }

            // Just dragging
            if (!this.draggingHorizontal && !this.draggingVertical)
            {
                if (this.flags.allowFling && Math.abs(this.rawDy) > this.dragThresholdV)
                {
                    this.draggingVertical = true;
                    this.draggingHorizontal = false;
                    this.view.setX(this.originX);
                    return false;
                }
                else if (Math.abs(this.rawDx) > this.dragThresholdH)
                {
                    this.draggingVertical = false;
                    this.draggingHorizontal = true;
                    this.view.setY(this.originY);
                    return false;
                }
            }

            if (this.draggingVertical)
            {
                this.view.setY(this.view.getY() + dy);
                return false;
            }

            if (this.draggingHorizontal)
            {
                this.view.setX(this.view.getX() + dx);
            }
            // Direction comes from the sign of the local delta, but the distance check uses the
            // raw delta.
            boolean fromLeft = this.dx > 0.0F;
            // Commit a fling right or left once the drag passes its threshold
            if (fromLeft && this.rawDx > this.flingThresholdRight)
            {
                // Commit event
                this.busy = true;
                // settled drops this gesture's later events; only the next ACTION_DOWN clears it.
                this.settled = true;
                // The context must be an Activity here, or this cast throws.
                ViewUtils.fadeOutView((Activity) this.context, 0, this.shortDuration, this.view, new FlingRightAction(this));
            }

            // A left fling is measured against flingThresholdLeft, 20% of the screen width.
            if (!fromLeft && this.rawDx < -this.flingThresholdLeft)
            {
                // Commit event
                this.busy = true;
                this.settled = true;
                ViewUtils.fadeOutView((Activity) this.context, 0, this.shortDuration, this.view, new FlingLeftAction(this));
            }
        }
        return false;
    }
}
