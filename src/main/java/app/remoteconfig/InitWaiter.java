/*
 * Blocks the thread that runs it, checking RemoteConfigHelper.initialized every 100 ms until the
 * flag is set or the absolute System.currentTimeMillis deadline passes. It then gives the callback
 * the flag's value: true if ready, false on timeout. A deadline already past answers at once.
 */
package app.remoteconfig;

import app.util.RangeMapper;
import app.base.Callback;

/** Give caller a signal when initialization completes. */
final
public class InitWaiter implements Runnable
{
    public final long deadline;
    public final Callback callback;

    public InitWaiter(final long deadlineIn, final Callback callbackIn)
    {
        this.deadline = deadlineIn;
        this.callback = callbackIn;
    }

    @Override
    public void run()
    {
        // Poll until initialized or the deadline has passed.
        while (  RemoteConfigHelper.initialized == false )
        {
            if ( System.currentTimeMillis() >= this.deadline )
            {
                break;
            }
            else
            {
                RangeMapper.sleep( 100L );
            }
        }

        if ( this.callback != null )
        {
            this.callback.onResult( RemoteConfigHelper.initialized );
        }
    }
}
