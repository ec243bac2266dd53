/*
 * Static entry point to Firebase Remote Config. initialize stores the defaults, applies the fetch
 * settings and starts an asynchronous chain on the main thread through SetConfigListener,
 * SetDefaultsListener, FetchListener and FetchAndActivateListener, which ends by setting
 * initialized and calling the caller's callback. getFirebaseConfig hands out the config only once
 * initialized is set, and getRemoteValue reads through it, falling back to the stored defaults
 * before then. The static initialized and defaults fields are the state shared with the listeners.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.symevex.android42.activity.J42Data_Application;

import java.util.Map;

import app.log.Logger;
import app.outline.OutlineSupport;
import app.base.Callback;
import app.common.DebugFlags;

/**
 * One point for accessing Google Firebase Remote Config.
 */
public class RemoteConfigHelper
{
    /** Set once fetch and activate has completed. */
    public static volatile boolean initialized = false;

    /** Default values, used until remote values are available. */
    public static Map<String, Object> defaults = null;

    /** Read a remote config value, falling back to the defaults. */
    public static String getRemoteValue( final J42Data_Application.ConfigDefault key )
    {
        // The lookup uses the enum constant's name, so the defaults map keys must match the
        // ConfigDefault names.
        final String keyIn = key.name();

        String progress = null;
        Object object = null;
        String remoteValue = "";

        // The progress string records which path was taken.
        try
        {
            // progress ends as 0123, 01234, 0125, 0167 or 0168, with 9 appended when an exception
            // is caught; for example, an initialized read served by Firebase logs 0123.
            progress = "01";
            final String remoteKey = remoteValue + keyIn;

            if( initialized  )
            {
                progress += "2";
                final FirebaseRemoteConfig remoteConfig = getFirebaseConfig();
                if ( remoteConfig != null )
                {
                    progress += "3";
                    object = remoteConfig.getString( remoteKey );
                    // When this check holds, the value from defaults replaces the Firebase string,
                    // and debug builds log the whole defaults map for comparison.
                    if ( object  == remoteValue )
                    {
                        progress += "4";
                        object = defaults.get( remoteKey );
                        if ( DebugFlags.enabled )
                        {
                            Logger.debug( "J42RC0210E: keyIn[" + keyIn + "] remoteKey[" + remoteKey + "] defaultObject[" + object + "]" );
                            Logger.debug( "J42RC0210E: DEBUG CONFIG VALUES" );

                            for ( final Map.Entry<String, Object> mapEntry : defaults.entrySet() )
                            {
                                Logger.debug( "J42RC0210E: keyIn[" + keyIn + "] defaultKey[" + mapEntry.getKey() + "]  defaultValue[" + mapEntry.getValue() + "]" );
                            }
                        }
                    }
                }
                else
                {
                    progress += "5";
                    object = defaults.get( remoteKey );
                }
            }
            else
            {
                progress += "6";
                // If initialize has not yet stored defaults, the caller gets a pointer to the log
                // instead of a value.
                if ( defaults == null )
                {
                    progress += "7";
                    remoteValue = "J42RC0222E: Check log."; object = remoteValue;
                }
                else
                {
                    progress += "8";
                    object = defaults.get( remoteKey );
                }
            }
        }
        catch( Exception exception )
        {
            // Any exception, such as a NullPointerException from a defaults lookup while defaults
            // is null, is only logged, and the method still returns a string.
            progress += "9";
            Logger.error( exception );
        }

        // A key found in neither source leaves object null, so remoteValue is returned as it
        // stands.
        if ( object != null )
        {
            remoteValue = object.toString();
        }

        if ( DebugFlags.enabled )
        {
            Logger.log( "J42RC0348D: RemoteKey:" + keyIn + " object:" + object );
        }
        // Every call logs the key, the progress path and the result length, in release builds too.
        OutlineSupport.appendAndLog( new StringBuilder().append( "J42RC0237D: RemoteKey:" ).append( keyIn ).append( " progress:" ).append( progress )
                .append( " size:" ), remoteValue == null ? 0 : remoteValue.length() );

        return remoteValue;
    }

    /**
     * Initialize FBRC. Call others methods when complete.
     *  Fetch interval differs between debug and release.
     * */
    public static void initialize( final Context contextIn,
                                  final Map<String, Object> defaults,
                                  final Callback<Void,Boolean> callback )
    {
        // logGroup here and endGroup at the end bracket this call's log lines, both under the same
        // flag.
        if ( DebugFlags.enabled )
        {
            Logger.logGroup( Boolean.valueOf( initialized ), defaults );
        }

        // Don't allow multiple calls.
        if ( ! initialized )
        {
            Logger.debug( "J42RC0054D: FB RC InitStart" );
            // The field name is qualified because the parameter shadows it, and it is stored
            // before the settings task so SetConfigListener can read it.
            RemoteConfigHelper.defaults = defaults;

            try
            {
                final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

                long minimumFetchIntervalSeconds;

                // The minimum fetch interval limits how often Firebase fetches from the server:
                // once an hour in debug builds and once every 12 hours otherwise, with each fetch
                // allowed 60 seconds.
                if ( DebugFlags.enabled )
                {
                    // 60 minutes.
                    minimumFetchIntervalSeconds = 3600l;
                }
                else
                {
                    // 12 hours.
                    minimumFetchIntervalSeconds = 43200l;
                }

                final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds( minimumFetchIntervalSeconds )
                        .setFetchTimeoutInSeconds( 60l )
                        .build();
                final Task<Void> configFuture = config.setConfigSettingsAsync( settings );

                // Use the Task to handle response.
                final OnCompleteListener<Void> setConfigListener = new SetConfigListener( config, contextIn, callback );

                // Continue once the settings are applied.
                configFuture.addOnCompleteListener(TaskExecutors.MAIN_THREAD, setConfigListener );
            }
            catch( final Throwable t )
            {
                // On this path the callback is answered synchronously on the caller's thread,
                // unlike the success answer, which comes later on the main thread.
                Logger.error( t );

                if ( callback != null )
                {
                    callback.onResult( false );
                }
            }
        }
        else
        {
            // Once initialized is set, a repeat call answers true at once and keeps the first
            // call's defaults.
            Logger.debug( "J42RC0169D: FBC Init.skip" );

            // Alert upstream.
            if ( callback != null )
            {
                callback.onResult( true );
            }
        }

        if ( DebugFlags.enabled )
        {
            Logger.endGroup();
        }
    }

    /**
     * Preferred way to access the FireBase_REMOTE_CONFIG.
     *
     * @return Reference to remote config manager, or null until initialized.
     */
    public static FirebaseRemoteConfig getFirebaseConfig()
    {
        // Bail if not initialized.
        final FirebaseRemoteConfig firebaseInstance = ( initialized  ) ? FirebaseRemoteConfig.getInstance() : null;

        if ( DebugFlags.enabled )
        {
            Logger.log( "J42RC0185D: FireBase_REMOTE_CONFIG: " + firebaseInstance );
        }

        return firebaseInstance;
    }
}
