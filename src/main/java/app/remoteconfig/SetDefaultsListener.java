package app.remoteconfig;

import c.c.a.b.l.h_2;

import app.device.ImmersiveController;

import c.c.a.b.l.c_2;
import app.log.Logger;
import app.base.ConfigException;

/**
 * Response from setting the defaults. Checks the connection, then fetches.
 */
public class SetDefaultsListener implements c_2<Void>
{
    public final SetConfigListener setConfigListener;

    public SetDefaultsListener(final SetConfigListener setConfigListenerIn )
    {
        this.setConfigListener = setConfigListenerIn;
    }

    @Override
    public void a(final h_2<Void> task)
    {
        Logger.debug( "J42RC0085D: FB RC SetDefaults. success:"+  task.d()  );
        if ( task.d() )
        {
           // A connected result is handed to FetchListener, which fetches. A disconnected result
           // ends the chain there.
           ImmersiveController.checkNetwork( this.setConfigListener.context, "J42RC0193D", true, new FetchListener( this ));
        }
        else
        {
            // The failure is reported first, then FailureNotifier gives the callback false.
            final Exception except = new ConfigException( "J42RC0229E: RC FetchAndActivate failed.", task.a() );
            Logger.reportError( this.setConfigListener.context, except, new FailureNotifier( this ) );
        }
    }
}
