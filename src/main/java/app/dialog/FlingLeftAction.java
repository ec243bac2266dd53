/*
 * Completes a left fling after SwipeTouchListener has committed it and faded the view out. It logs
 * the click, then the fade-in ends with ResetBusyAfterLeft, which clears the listener's busy flag
 * so a later fling can commit.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.device.ViewUtils;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

/**
 * Runs after the fling fade-out: it shows the next bitmap, puts handler.view back at the recorded
 * origin and fades the view back in.
 */
public class FlingLeftAction implements Runnable
{
    public final SwipeTouchListener touchListener;
    public FlingLeftAction(SwipeTouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    public void run()
    {
        // The cast holds only when the listener was built with a J42DR_HomeFragment.SwipeHandler
        // as its callback; any other SwipeCallback throws ClassCastException here.
        J42DR_HomeFragment.SwipeHandler handler =
                (J42DR_HomeFragment.SwipeHandler) touchListener.callback;
        handler.fragment.mainActivity.delegate.logUserClick("CLK_FLING_LEFT");
        Bitmap bitmap = handler.fragment.data.getNextBitmap();

        // With no next bitmap the current image stays, but the view is still reset and faded in.
        if (bitmap != null)
        {
            handler.fragment.currentDrawable = new BitmapDrawable(handler.fragment.mainActivity.getResources(), bitmap);
            handler.fragment.fractalImage.setBackground(handler.fragment.currentDrawable);
        }

        handler.view.setX(touchListener.originX);
        handler.view.setY(touchListener.originY);
        // touchListener.context must be an Activity for this cast.
        ViewUtils.fadeInView((Activity) touchListener.context, 0,
                touchListener.longDuration, touchListener.view,
                new ResetBusyAfterLeft(this));
    }
}
