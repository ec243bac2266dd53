package app.remoteconfig;

import c.c.a.b.l.c_2;
import c.c.a.b.l.f0;
import c.c.a.b.l.h_2;
import c.c.a.b.l.j_2;
import c.c.c.b0.g_2;
import c.c.c.b0.q.k;

import app.base.Callback;

/**
 * Response from the connection check. Fetches and activates the remote values.
 */
public class FetchListener implements Callback
{
    public final SetDefaultsListener setDefaultsListener;

    public FetchListener(final SetDefaultsListener callbackIn)
    {
        this.setDefaultsListener = callbackIn;
    }

    @Override
    public Object onResult(final Object isConnectedIn)
    {
        // When not connected nothing further happens, and the caller's callback is never called
        // from this path.
        if ( (Boolean) isConnectedIn )
        {
            final g_2 config = this.setDefaultsListener.setConfigListener.config;
            final k configSettings = config.f;

            final h_2 task;
            {
                // The stored interval is read, or k.j when none is stored. Developer mode replaces
                // it with zero below.
                final long fetchUseInterval = configSettings.h.a.getLong( "minimum_fetch_interval_in_seconds", k.j );
                final boolean isDeveloperModeEnabled = configSettings.h.a.getBoolean( "is_developer_mode_enabled", false );

                // Developer mode fetches without a minimum interval.
                final long effectiveFetchInterval = isDeveloperModeEnabled ? 0L : fetchUseInterval;

                task = configSettings.f.b()
                        .b( configSettings.c_4, previous -> k.a( configSettings, effectiveFetchInterval, previous ) )
                        .a( c.c.c.b0.e_2.a )
                        .a( config.b, new c.c.c.b0.c_2( config ) );
            }

            // Chain the next process.
            final c_2<Boolean> fetchAndActivateListener = new FetchAndActivateListener( this );
            ((f0)task).a(j_2.a, fetchAndActivateListener);
        }
        // The result is always null, and the outcome is delivered through
        // FetchAndActivateListener.
        return null;
    }
}
