/*
 * Runnable that plays a one-entry tone pattern through ToneHelper using the held Context; strong
 * only switches the final float argument from 0.0F to 0.0025F. Any Exception is printed and
 * swallowed rather than escaping run.
 */
package app.handlers;

import app.device.ToneHelper;

public class ContextTask implements Runnable {
    public final ContextHolder holder;
    public final boolean strong;

    public ContextTask(ContextHolder holder, boolean strong) {
        this.holder = holder;
        this.strong = strong;
    }

    @Override
    public void run() {
        try {
            if (strong) {
                ToneHelper.playPattern(holder.context, 82, new double[]{500.0}, 0.0025F);
            } else {
                ToneHelper.playPattern(holder.context, 82, new double[]{500.0}, 0.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
