/*
 * Groups the swipe types and a factory: createTouchListener returns a SwipeTouchListener over the
 * given view, with flags read by the listener and the callback passed on to the fling actions.
 */
package app.dialog;

import android.content.Context;
import android.view.View;


public class SwipeTouch
{
    public static class SwipeFlags
    {
        public boolean allowFling = false;
        public boolean allowDrag = false;
    }

    /**
     * FlingLeftAction and FlingRightAction cast this to J42DR_HomeFragment.SwipeHandler.
     */
    public interface SwipeCallback
    {
    }

    public static class TouchPoints
    {
        public float rawX;
        public float rawY;
        public float localX;
        public float localY;
    }

    public static View.OnTouchListener createTouchListener(Context context, SwipeFlags flags, View view, SwipeCallback callback)
    {
        return new SwipeTouchListener(context, view, flags, callback);
    }
}
