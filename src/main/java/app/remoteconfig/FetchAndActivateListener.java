/*
 * Last step of the remote config start-up chain, which receives the fetchAndActivate result on the
 * main thread. On success it can dump the active values in debug builds, then sets
 * RemoteConfigHelper.initialized and gives the caller's callback true. On failure it reports a
 * ConfigException through Logger.reportError, along with a Runnable that gives the callback false.
 * It holds only the FetchListener and reaches the config, context and callback through
 * FetchListener, SetDefaultsListener and SetConfigListener in turn.
 */
package app.remoteconfig;

import com.symevex.android42.activity.J42Data_Application;

import java.util.Map;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import app.log.Logger;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;

/**
 * Response from fetchAndActivate.
 */
public class FetchAndActivateListener implements OnCompleteListener<Boolean>
{
    /** Leads back to the caller's callback. */
    public final FetchListener fetchCallback;

    public FetchAndActivateListener(final FetchListener fetchCallbackIn)
    {
        this.fetchCallback = fetchCallbackIn;
    }

    @Override
    public void onComplete(final Task<Boolean> task)
    {
        try
        {
            final Boolean isUpdated = task.getResult();
            Logger.debug( "J42RC0202D: RC FetchAndActivate. success:" + task.isSuccessful() + " isUpdated:" + isUpdated  );

            // Both failure routes in this method report a ConfigException and answer false from
            // the Runnable, so when the callback hears of it is left to Logger.reportError.
            if ( ! task.isSuccessful() )
            {
                final Exception except = new ConfigException( "J42RC0229E: RC FetchAndActivate failed.", task.getException() );
                Logger.reportError( this.fetchCallback.setDefaultsListener.setConfigListener.context , except, new Runnable() { @Override public void run() {
                    final Callback callback = fetchCallback.setDefaultsListener.setConfigListener.callback; if ( callback != null ) { callback.onResult( false ); } } } );
                return;
            }

            // In debug builds this logs every remote entry, then logs each ConfigDefault's
            // compiled default beside the value the active config returns for its name.
            if ( DebugFlags.enabled )
            {
                Logger.log( "J42RC0101I: TASK_FETCH_AND_ACTIVATE complete.  isUpdated:" + isUpdated );
                final Map<String, FirebaseRemoteConfigValue> remoteMap = this.fetchCallback.setDefaultsListener.setConfigListener.config.getAll();
                Logger.log( "remoteMap size:" + remoteMap.size(), remoteMap );

                Logger.log( "J42RC0105D: FireBase_REMOTE_CONFIG dump:" );
                for ( final J42Data_Application.ConfigDefault i : J42Data_Application.ConfigDefault.values() )
                {
                    final String activeValue = this.fetchCallback.setDefaultsListener.setConfigListener.config.getString( i.name() );
                    Logger.log( "J42RC0107D: Name: " + i.name() + " DefaultValue: " + i.defaultValue + " ActiveValue: " + activeValue );
                }
            }

            // The flag is set before the callback so that anything the callback starts, and any
            // InitWaiter polling the volatile flag, already sees the config as ready;
            // getFirebaseConfig returns null until then.
            RemoteConfigHelper.initialized = true;

            final Callback callback = this.fetchCallback.setDefaultsListener.setConfigListener.callback;
            if ( callback != null )
            {
                callback.onResult( true );
            }
        }
        catch( Exception except )
        {
            final Exception e = new ConfigException( "J42RC0228E: Unexpected exception.", except );
            Logger.reportError( this.fetchCallback.setDefaultsListener.setConfigListener.context , e, new Runnable() { @Override public void run() {
                final Callback callback = fetchCallback.setDefaultsListener.setConfigListener.callback; if ( callback != null ) { callback.onResult( false ); } } } );
        }
    }
}
