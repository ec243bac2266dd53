package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.device.ViewUtils;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

/**
 * Runs after the fling fade-out: it shows the next bitmap, puts ce.val$a back at the recorded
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
        // The callback must be a J42DR_HomeFragment.SwipeHandler, or this cast throws.
        J42DR_HomeFragment.SwipeHandler ce =
                (J42DR_HomeFragment.SwipeHandler) touchListener.callback;
        ce.this$0.mainActivity.delegate.logUserClick("CLK_FLING_LEFT");
        Bitmap bitmap = ce.this$0.data.getNextBitmap();

        // With no next bitmap the current background stays, but the view is still reset and faded
        // in.
        if (bitmap != null)
        {
            ce.this$0.currentDrawable = new BitmapDrawable(ce.this$0.mainActivity.getResources(), bitmap);
            ce.this$0.fractalImage.setBackground(ce.this$0.currentDrawable);
        }

        ce.val$a.setX(touchListener.originX);
        ce.val$a.setY(touchListener.originY);
        ViewUtils.fadeInView((Activity) touchListener.context, 0,
                touchListener.longDuration, touchListener.view,
                new ResetBusyAfterLeft(this));
    }
}
