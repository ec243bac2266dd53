/*
 * Drives visual feedback for one view through a shared RippleState. The controller's setters write
 * into the state and invalidate the view, and the view's own drawing calls drawEffects to render a
 * ring, glow, progress bar and segment strip from it. The constructor links the state to the view
 * and installs a touch listener that records whether the last press outlasted the long-press
 * timeout. playPulse runs timed flashes of the active colour, then returns the view to the resting
 * state chosen by setPulsing.
 */
package app.ui.widget.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.device.TextPaints;
import app.device.ViewUtils;
import app.util.RangeMapper;
import support.core.util.MainThread;

import java.util.HashMap;
import java.util.Map;

public class RippleController {

    /**
     * Passed to ViewUtils.invalidateView by every setter and by playPulse.
     */
    public Context context = null;

    /**
     * Holds every value that drawEffects reads; the controller and its owning view share one
     * instance.
     */
    public static class RippleState {
        public boolean enabled = true;
        public View view = null;

        public int activeColor = 0xFF00FF00;
        public int inactiveColor = 0xFF888888;
        public int currentColor = 0xFF888888;

        /**
         * ANDed with currentColor when the ring is drawn, so it caps the ring's channels:
         * 0xFF00FF00 & 0x4FFFFFFF gives 0x4F00FF00, leaving the alpha at 0x4F.
         */
        public int shadowColor = 0x4FFFFFFF;

        public boolean active = false;
        public boolean focused = false;
        public boolean defaultActive = false;
        public boolean hovered = false;
        public
        Typeface typeface = null;

        public int style = Typeface.NORMAL;


        public boolean longPressed = false;

        public float glowRadius = 0.75f;
        public float glowFalloff = 0.4f;
        public float glowOffset = 0.35f;

        public float ringScale = 0.975f;
        public float ringOffsetX = 0.25f;
        public float ringOffsetY = 0.25f;

        public boolean rounded = true;

        public boolean drawSegments = false;
        public Integer overlayColor = null;

        // colour of the progress indicator
        public int outlineColor = 0xFF00FF00;

        /**
         * A negative value hides the bar; drawEffects draws it for any value of 0 or more.
         */
        public float progress = -1;

        /**
         * Passed together with segmentColors to drawSegments; both arrays hold three entries.
         */
        public int[] segmentWidths = {2, 1, 2};

        /** Size of the progress bar relative to its default (0.8 of the width), its centre and top as fractions. */
        public float progressScale = 1F;
        public float progressX = 0.5F;
        public float progressY = 0.8F;

        /** Set by the activity when it activates a managed view's descriptor; the drawing does not read it. */
        public int highlightAlpha = 0xFF;

        /** Settings that a scroll view's edge effect records. */
        public boolean autoScale = true;
        public int glowColor = 0xFF00FF00;
        public int borderColor = 0xFF888888;
        public boolean customColors = false;
        public int edgeColor = 0;
        /** View tags (by key) applied to the view with ViewUtils.applyAttributes. */
        public Map<Integer, Object> attributes = new HashMap<>();
        public int[] segmentColors = {0xFF000000, 0xFFFFFFFF, 0xFF444444};

        public void drawEffects(Canvas canvas) {
            // The ring and glow need enabled plus an active, focused or hovered flag; the progress
            // bar and segments below are drawn whether or not enabled is set.
            if (enabled && (focused || hovered || active)) {
                if (active) {
                    TextPaints.drawRing(canvas, currentColor & shadowColor, 0, ringScale, ringOffsetX, ringOffsetY);
                }

                if ((focused || hovered)) {
                    TextPaints.drawGlow(canvas, currentColor, glowRadius, glowFalloff, glowOffset, rounded);
                }
            }

            if (progress >= 0) {
                // The left edge is the centre minus half the width 0.8 × scale: with scale 1 and
                // centre 0.5, the bar spans 0.1 to 0.9 of the view.
                TextPaints.drawProgress(canvas, progress, progressX - 0.4F * progressScale, progressY, 0.8F * progressScale, 0.1F, outlineColor);
            }

            if (drawSegments) {
                TextPaints.drawSegments(canvas, segmentWidths, segmentColors);
            }
        }
    }

    public final RippleState state;

    public RippleController(Context context, View view, RippleState state) {
        this.context = context;
        this.state = state;
        // Storing the view here lets every setter and playPulse invalidate it; the touch listener
        // set below replaces any listener the view already had.
        this.state.view = view;

        view.setOnTouchListener(new View.OnTouchListener() {
            private long lastDownTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastDownTime = System.currentTimeMillis();
                        // Each new press starts out as short until its release proves otherwise.
                        state.longPressed = false;
                    }
                    break;

                    case MotionEvent.ACTION_UP: {
                        long duration = System.currentTimeMillis() - lastDownTime;
                        // For example, with a 500 ms timeout a 600 ms press sets longPressed, and
                        // the flag stays set until the next down.
                        if (duration > ViewConfiguration.getLongPressTimeout()) {
                            state.longPressed = true;
                        }
                        lastDownTime = 0;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still run.
                return false;
            }
        });
    }

    public void setGlowParams(float scale, float offsetX, float offsetY) {
        state.ringScale = scale;
        state.ringOffsetX = offsetX;
        state.ringOffsetY = offsetY;
    }

    public void setShadowParams(float radius, float falloff, float offset, boolean rounded) {
        state.glowRadius = radius;
        state.glowFalloff = falloff;
        state.glowOffset = offset;
        state.rounded = rounded;
    }

    public void setElevation(float elevation) {
        // Derives both shadow and ring values from one number: elevation 4 gives radius 1, falloff
        // 0.8 and offset 0.6, keeps the current rounding, and sets fixed ring values.
        setShadowParams(elevation * 0.25f, elevation * 0.2f, elevation * 0.15f, state.rounded);
        setGlowParams(0.97f, 0.1f, 0.15f);
    }

    public void playPulse(final long blackPeriod, final long... timings) {
        // The flashes start 100 ms after the call. Each timing lights the view in the active
        // colour. A positive timing holds that colour for its length, turns it off and waits
        // blackPeriod. Every timing ends in the resting state taken from defaultActive.
        MainThread.postDelayed(100L, new Runnable() {
            @Override
            public void run() {
                for (long period : timings) {
                    state.currentColor = state.activeColor;
                    state.active = true;

                    ViewUtils.invalidateView(context, state.view);

                    if (period > 0) {
                        RangeMapper.sleep(period);
                        state.currentColor = state.inactiveColor;
                        state.active = false;
                        ViewUtils.invalidateView(context, state.view);
                        try {
                            Thread.sleep(blackPeriod);
                        } catch (InterruptedException e) {
                        }
                    }

                    // Copies defaultActive into active and picks the matching colour in one step.
                    state.currentColor = (state.active = state.defaultActive) ? state.activeColor : state.inactiveColor;
                    ViewUtils.invalidateView(context, state.view);
                }
            }
        });
    }

    /** Sets the progress bar's size relative to its default; the bar stays centred. */
    public void setProgressBarSize(float scale) {
        setProgressBarSize(scale, state.progressX, state.progressY);
    }

    /** Sets the progress bar's size, its centre x and its top y (fractions of the view). */
    public void setProgressBarSize(float scale, float x, float y) {
        state.progressScale = scale;
        state.progressX = x;
        state.progressY = y;
        ViewUtils.invalidateView(context, state.view);
    }

    public void setProgressBarSize(float scale, float x, float y, boolean rounded) {
        setProgressBarSize(scale, x, y);
    }

    /** Shows the progress bar full, or hides it. */
    public void setShowProgress(boolean show) {
        // 1 draws a full bar; -1 hides it because drawEffects draws the bar only when progress is
        // at least 0.
        state.progress = show ? 1F : -1F;
        ViewUtils.invalidateView(context, state.view);
    }

    /** Switches the segment strip at the bottom of the view. */
    public void setBottomLED(boolean on) {
        state.drawSegments = on;
        ViewUtils.invalidateView(context, state.view);
    }

    /** Sets the state the view rests in between pulses. */
    public void setPulsing(boolean pulsing) {
        // Stored first so that playPulse falls back to this state after each timing.
        state.defaultActive = pulsing;
        updateColor(pulsing);
    }

    public void setActive(boolean active) {
        // Only the flag changes, not currentColor; updateColor switches the colour.
        state.active = active;
        ViewUtils.invalidateView(context, state.view);
    }

    public void updateColor(boolean active) {
        state.currentColor = active ? state.activeColor : state.inactiveColor;
        ViewUtils.invalidateView(context, state.view);
    }

}
