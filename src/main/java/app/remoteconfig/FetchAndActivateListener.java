package app.remoteconfig;

import com.symevex.android42.activity.J42Data_Application;

import java.util.Map;

import c.c.a.b.l.c_2;
import c.c.a.b.l.h_2;
import app.log.Logger;
import app.base.Callback;
import app.base.ConfigException;
import app.base.DebugFlags;

/**
 * Response from fetchAndActivate.
 */
public class FetchAndActivateListener implements c_2<Boolean>
{
    /** Leads back to the caller's callback. */
    public final FetchListener fetchCallback;

    /**
     * Context, callback and config are all reached through
     * fetchCallback.setDefaultsListener.setConfigListener.
     */
    public FetchAndActivateListener(final FetchListener callbackIn)
    {
        this.fetchCallback = callbackIn;
    }

    @Override
    public void a(final h_2<Boolean> task)
    {
        try
        {
            // Anything thrown while reading the task falls into the catch below, which reports
            // failure the same way.
            final Boolean isUpdated = task.b();
            Logger.debug( "J42RC0202D: RC FetchAndActivate. success:" + task.d() + " isUpdated:" + isUpdated  );

            // On failure the callback gets false through the reportError runnable, and initialized
            // stays false.
            if ( ! task.d() )
            {
                final Exception except = new ConfigException( "J42RC0229E: RC FetchAndActivate failed.", task.a() );
                Logger.reportError( this.fetchCallback.setDefaultsListener.setConfigListener.context , except, new Runnable() { @Override public void run() {
                    final Callback callback = fetchCallback.setDefaultsListener.setConfigListener.callback; if ( callback != null ) { callback.onResult( false ); } } } );
                return;
            }

            if ( DebugFlags.enabled )
            {
                Logger.log( "J42RC0101I: TASK_FETCH_AND_ACTIVATE complete.  isUpdated:" + isUpdated );
                final Map<String, c.c.c.b0.q.o> remoteMap = this.fetchCallback.setDefaultsListener.setConfigListener.config.a();
                Logger.logDetail( "remoteMap size:" + remoteMap.size(), remoteMap );

                Logger.log( "J42RC0105D: FireBase_REMOTE_CONFIG dump:" );
                for ( final J42Data_Application.ConfigDefault i : J42Data_Application.ConfigDefault.values() )
                {
                    final String activeValue = this.fetchCallback.setDefaultsListener.setConfigListener.config.a( i.name() );
                    Logger.log( "J42RC0107D: Name: " + i.name() + " DefaultValue: " + i.defaultValue + " ActiveValue: " + activeValue );
                }
            }

            // This must be set before the callback runs, so getRemoteValue and getFirebaseConfig
            // called from it read remote values. InitWaiter also polls this flag.
            RemoteConfigHelper.initialized = true;

            final Callback callback = this.fetchCallback.setDefaultsListener.setConfigListener.callback;
            if ( callback != null )
            {
                callback.onResult( true );
            }
        }
        catch( Exception except )
        {
            // If the callback throws inside onResult(true), this path then delivers false, so that
            // callback can receive both results.
            final Exception e = new ConfigException( "J42RC0228E: Unexpected exception.", except );
            Logger.reportError( this.fetchCallback.setDefaultsListener.setConfigListener.context , e, new Runnable() { @Override public void run() {
                final Callback callback = fetchCallback.setDefaultsListener.setConfigListener.callback; if ( callback != null ) { callback.onResult( false ); } } } );
        }
    }
}
