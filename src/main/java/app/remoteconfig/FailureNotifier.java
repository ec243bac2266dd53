/*
 * Runnable passed to Logger.reportError when setting the defaults fails; when run, it reaches the
 * caller's callback through SetDefaultsListener and SetConfigListener and answers false, skipping
 * a null callback.
 */
package app.remoteconfig;

import app.base.Callback;

/** Let caller know of failure. */
public class FailureNotifier implements Runnable
{
    public final SetDefaultsListener setDefaultsListener;

    public FailureNotifier(final SetDefaultsListener setDefaultsListenerIn)
    {
        this.setDefaultsListener = setDefaultsListenerIn;
    }

    @Override
    public void run()
    {
        final Callback callback = this.setDefaultsListener.setConfigListener.callback;
        if ( callback != null )
        {
            callback.onResult( false );
        }
    }
}
