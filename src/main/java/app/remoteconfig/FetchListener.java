package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.base.Callback;

/**
 * Response from the connection check. Fetches and activates the remote values.
 */
public class FetchListener implements Callback
{
    public final SetDefaultsListener setDefaultsListener;

    public FetchListener(final SetDefaultsListener setDefaultsListenerIn)
    {
        this.setDefaultsListener = setDefaultsListenerIn;
    }

    @Override
    public Object onResult(final Object isConnectedIn)
    {
        // When not connected the caller's callback gets false, on the main thread like the fetch
        // result.
        if ( (Boolean) isConnectedIn )
        {
            final FirebaseRemoteConfig config = this.setDefaultsListener.setConfigListener.config;

            // Fetches the remote values, then activates them.
            final Task<Boolean> task = config.fetchAndActivate();

            // Chain the next process.
            final OnCompleteListener<Boolean> fetchAndActivateListener = new FetchAndActivateListener( this );
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, fetchAndActivateListener);
        }
        else if ( this.setDefaultsListener.setConfigListener.callback != null )
        {
            TaskExecutors.MAIN_THREAD.execute( new Runnable() { @Override public void run() {
                setDefaultsListener.setConfigListener.callback.onResult( false ); } } );
        }
        // The result is always null; a fetch's outcome is delivered through
        // FetchAndActivateListener.
        return null;
    }
}
