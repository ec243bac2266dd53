/*
 * Completes a right fling after SwipeTouchListener's fade-out, mirroring FlingLeftAction but with
 * the previous bitmap. Its resources come from the fragment's context, and the fade-in ends with
 * ResetBusyAfterRight clearing the listener's busy flag.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.device.ViewUtils;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

/**
 * Runs after the fling fade-out: it shows the previous bitmap, puts handler.view back at the recorded
 * origin and fades the view back in.
 */
public class FlingRightAction implements Runnable
{
    public final SwipeTouchListener touchListener;
    public FlingRightAction(SwipeTouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    public void run()
    {
        // Throws ClassCastException unless the listener's callback is a
        // J42DR_HomeFragment.SwipeHandler.
        J42DR_HomeFragment.SwipeHandler handler =
                (J42DR_HomeFragment.SwipeHandler) touchListener.callback;
        handler.fragment.mainActivity.delegate.logUserClick("CLK_FLING_RIGHT");
        Bitmap bitmap = handler.fragment.data.getPreviousBitmap();

        // A null previous bitmap keeps the current image, while the position reset and fade-in
        // still run.
        if (bitmap != null)
        {
            handler.fragment.currentDrawable = new BitmapDrawable(handler.fragment.context.getResources(), bitmap);
            handler.fragment.fractalImage.setBackground(handler.fragment.currentDrawable);
        }

        handler.view.setX(touchListener.originX);
        handler.view.setY(touchListener.originY);
        ViewUtils.fadeInView((Activity) touchListener.context, 0,
                touchListener.longDuration, touchListener.view,
                new ResetBusyAfterRight(this));
    }
}
