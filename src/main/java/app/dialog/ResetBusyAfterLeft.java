/*
 * Fade-in end step for a left fling: clears the listener's busy flag so touches can commit another
 * fling.
 */
package app.dialog;

public class ResetBusyAfterLeft implements Runnable
{
    public final FlingLeftAction action;

    public ResetBusyAfterLeft(FlingLeftAction action)
    {
        this.action = action;
    }
    public void run()
    {
        this.action.touchListener.busy = false;
    }
}
