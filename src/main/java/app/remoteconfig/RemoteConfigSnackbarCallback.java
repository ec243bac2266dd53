/*
 * Callback for the Boolean outcome of the remote config start-up. On success it compares the
 * APPLICATION_NAME value served by remote config with the expected name and logs a ConfigException
 * on a mismatch. On failure, debug builds log a checklist of build setup items. Debug builds also
 * show a two-second Snackbar with the status. A mismatch is only logged, and the result is null on
 * both branches.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.symevex.android42.activity.J42Data_Application;

import app.log.Logger;
import app.base.Callback;
import app.core.ConfigException;
import app.common.DebugFlags;

/**
 * Display remote config status.
 */
final
public class RemoteConfigSnackbarCallback implements Callback
{
    public final String remoteAppName;
    public final Context hostContext;

    public RemoteConfigSnackbarCallback(final String appNameIn, final Context contextIn)
    {
        this.remoteAppName = appNameIn;
        this.hostContext = contextIn;
    }

    @Override
    public Object onResult(final Object successIn)
    {
        // The argument is cast and unboxed, so a null or non-Boolean result throws here.
        if ( (Boolean) successIn )
        {
            // Application name as served by remote config.
            final String mainAppName = RemoteConfigHelper.getRemoteValue( J42Data_Application.ConfigDefault.APPLICATION_NAME );
            if ( ! mainAppName.equals( this.remoteAppName ))
            {
                final Exception except = new ConfigException( "J42RC0063: FB RC appName error. RemoteActual:" + mainAppName + "  LocalExpected:" + this.remoteAppName );
                Logger.log( "J42RC0079E: FB RC name error:" + except.getMessage(), except );
                Logger.error( except );
            }
            else
            {
                Logger.debug( "J42RC0084D: FB RC name as expected:" + this.remoteAppName  );
            }

            if ( DebugFlags.enabled )
            {
                // With debugging on, hostContext must be an Activity, since it is cast to find the
                // content root that anchors the Snackbar; 2000 is a custom duration in
                // milliseconds.
                final BaseTransientBottomBar bar = Snackbar.make( ((android.app.Activity)this.hostContext).findViewById( android.R.id.content),
                        "RemoteConfig: Active",
                        2000);
                bar.show();
            }
            return null;
        }
        else
        {
            if ( DebugFlags.enabled )
            {
                // These lines list the build setup items to verify when remote config could not
                // start.
                Logger.log( "J42RC0118E: Verify app      config file  --> google-services.json                             <--" );
                Logger.log( "J42RC0118E: Verify app     build.gradle  --> apply plugin: 'com.google.gms.google-services'   <--" );
                Logger.log( "J42RC0118E: Verify project build.gradle  --> classpath 'com.google.gms:google-services:4.3.0' <--" );
                Logger.log( "J42RC0118E: Verify project build.gradle  --> apply plugin: 'io.fabric'                        <--" );
            }

            if ( DebugFlags.enabled )
            {
                final BaseTransientBottomBar bar = Snackbar.make( ((android.app.Activity)this.hostContext).findViewById( android.R.id.content),
                        "RemoteConfig: Not Active",
                        2000);
                bar.show();
            }
            return null;
        }
    }
}
