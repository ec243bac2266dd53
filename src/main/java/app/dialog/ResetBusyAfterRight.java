/*
 * Fade-in end step for a right fling: clears the listener's busy flag so touches can commit
 * another fling.
 */
package app.dialog;

public class ResetBusyAfterRight implements Runnable
{
    public final FlingRightAction action;

    public ResetBusyAfterRight(FlingRightAction action)
    {
        this.action = action;
    }
    public void run()
    {
        this.action.touchListener.busy = false;
    }
}
