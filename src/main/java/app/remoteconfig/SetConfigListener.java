package app.remoteconfig;

import android.content.Context;
import android.util.Log;

import c.c.a.b.d.o.p;
import c.c.a.b.l.c_2;
import c.c.a.b.l.f0;
import c.c.a.b.l.h_2;
import c.c.a.b.l.j_2;
import c.c.c.b0.g_2;

import app.base.Callback;
import app.log.Logger;
import app.outline.OutlineSupport;
import app.base.ConfigException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from applying the config settings. Sets the defaults next.
 */
final
public class SetConfigListener implements c_2<Void>
{
    public  final g_2 config;
    public  final Context context;
    public  final Callback callback;

    public SetConfigListener(final g_2 configIn,
                             final Context contextIn,
                             final Callback callbackIn)
    {
        this.config = configIn;
        this.context = contextIn;
        this.callback = callbackIn;
    }

    @Override
    public void a(final h_2<Void> task)
    {
        Logger.debug( "J42RC0073D: FB RC SetConfig. success:"+  task.d()  );
        if ( task.d() )
        {
            // Without defaults the chain stops here, the callback gets false, and initialized
            // stays false.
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
                // Defaults are stored as strings; byte arrays are decoded.
                final HashMap<String, String> map = new HashMap<>();
                for ( final Map.Entry<String, Object> entry : RemoteConfigHelper.defaults.entrySet() )
                {
                    final Object value = entry.getValue();
                    if ( value instanceof byte[] )
                    {
                        // Bytes are decoded with the platform default charset, which is UTF-8 on
                        // Android.
                        map.put( entry.getKey(), new String( (byte[]) value ) );
                        continue;
                    }
                    // Every default value must be non-null. A null throws here, and nothing in
                    // this method catches it.
                    map.put( entry.getKey(), value.toString() );
                }

                h_2 defaultsTask = null;
                c.c.c.b0.q.f_2 container = null;
                try
                {
                    final c.c.c.b0.q.f_2.b_2 builder = c.c.c.b0.q.f_2.a();
                    builder.a = new JSONObject( map );
                    container = builder.a();
                }
                catch ( final JSONException e )
                {
                    Log.e( "FirebaseRemoteConfig", "The provided defaults map could not be processed.", e );
                    // Setting defaultsTask here makes the next block skip storing the container,
                    // which is still null after the exception. The chain still proceeds to
                    // SetDefaultsListener.
                    defaultsTask = p.c( (Object) null );
                }
                if ( defaultsTask == null )
                {
                    defaultsTask = this.config.e.a( container ).a( c.c.c.b0.a_2.a );
                }

                // Setting the defaults continues in SetDefaultsListener.
                final c_2<Void> setDefaultsListener = new SetDefaultsListener( this );
                ((f0/*Task*/)defaultsTask).a(j_2.a, setDefaultsListener);
            }
        }
        else
        {
            final Exception except = new ConfigException( "J42RC0273E:", task.a() );
            // A failed settings step reports the error, then gives the callback false.
            Logger.reportError( this.context, except, new Runnable() { @Override public void run() { if ( callback != null ) { callback.onResult( false ); } } } );
        }
    }
}
