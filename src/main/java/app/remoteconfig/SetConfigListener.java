/*
 * Second step of the start-up chain, run on the main thread once the fetch settings are applied.
 * On success it sets the stored defaults on the config and hands itself to SetDefaultsListener;
 * that listener and the ones after it read the config, context and callback from this object. A
 * null defaults map or a failed task ends the chain, and the callback gets false.
 */
package app.remoteconfig;

import android.content.Context;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.base.Callback;
import app.log.Logger;
import app.outline.OutlineSupport;
import app.core.ConfigException;


/**
 * Response from applying the config settings. Sets the defaults next.
 */
final
public class SetConfigListener implements OnCompleteListener<Void>
{
    public  final FirebaseRemoteConfig config;
    public  final Context context;
    public  final Callback callback;

    public SetConfigListener(final FirebaseRemoteConfig configIn,
                             final Context contextIn,
                             final Callback callbackIn)
    {
        this.config = configIn;
        this.context = contextIn;
        this.callback = callbackIn;
    }

    @Override
    public void onComplete(final Task<Void> task)
    {
        Logger.debug( "J42RC0073D: FB RC SetConfig. success:"+  task.isSuccessful()  );
        if ( task.isSuccessful() )
        {
            // A null defaults map ends the chain here with false, before Firebase is called for
            // the defaults.
            if ( RemoteConfigHelper.defaults == null )
            {
                OutlineSupport.logMessage( "J42RC0258D: DefaultsRemoteConfig is null." );
                if ( this.callback != null )
                {
                    this.callback.onResult( false );
                }
            }
            else
            {
                // Defaults are stored as strings; byte arrays are decoded. Every default value must be
                // non-null: a null throws, and nothing in this method catches it.
                final Task<Void> defaultsTask = this.config.setDefaultsAsync( RemoteConfigHelper.defaults );

                final OnCompleteListener<Void> setDefaultsListener = new SetDefaultsListener( this );
                defaultsTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, setDefaultsListener);
            }
        }
        else
        {
            final Exception except = new ConfigException( "J42RC0273E:", task.getException() );
            // The callback is answered from the Runnable that Logger.reportError receives,
            // whenever that Runnable runs.
            Logger.reportError( this.context, except, new Runnable() { @Override public void run() { if ( callback != null ) { callback.onResult( false ); } } } );
        }
    }
}
