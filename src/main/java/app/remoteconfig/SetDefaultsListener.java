/*
 * Third step of the start-up chain. Once the defaults are set, it checks the network through
 * ImmersiveController and passes a FetchListener that starts the fetch. On failure it reports a
 * ConfigException, and FailureNotifier gives the callback false. Later listeners reach the config,
 * context and callback through its setConfigListener.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.device.ImmersiveController;

import app.log.Logger;
import app.core.ConfigException;

/**
 * Response from setting the defaults. Checks the connection, then fetches.
 */
public class SetDefaultsListener implements OnCompleteListener<Void>
{
    public final SetConfigListener setConfigListener;

    public SetDefaultsListener(final SetConfigListener setConfigListenerIn )
    {
        this.setConfigListener = setConfigListenerIn;
    }

    @Override
    public void onComplete(final Task<Void> task)
    {
        Logger.debug( "J42RC0085D: FB RC SetDefaults. success:"+  task.isSuccessful()  );
        if ( task.isSuccessful() )
        {
           ImmersiveController.checkNetwork( this.setConfigListener.context, "J42RC0193D", true, new FetchListener( this ));
        }
        else
        {
            final Exception except = new ConfigException( "J42RC0229E: RC FetchAndActivate failed.", task.getException() );
            Logger.reportError( this.setConfigListener.context, except, new FailureNotifier( this ) );
        }
    }
}
