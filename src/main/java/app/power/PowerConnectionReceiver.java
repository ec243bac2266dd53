/*
 * Receives power connect and disconnect broadcasts and also serves as a Lifecycle controller.
 * onStart registers it for both actions with the given context and makes sure a listener list
 * exists for that context; onStop unregisters it. Listener lists live in a static map keyed by
 * Context, shared by all instances and guarded by locking the map. Each broadcast, and each
 * registration, reads the power state through FlagPopulator and sends it with a status text to the
 * listeners in the map.
 */
package app.power;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationManagerCompat;

import support.notice.FlagPopulator;
import app.log.Logger;
import app.ui.Lifecycle;
import app.listener.PowerListener;
import app.common.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerConnectionReceiver extends BroadcastReceiver implements Lifecycle
{
    /**
     * Static, so every receiver instance shares it; all reads and writes synchronize on the map
     * itself, and entries are removed only in onStop.
     */
    public static Map<Context,List<PowerListener>> contextListeners = new HashMap<Context,List<PowerListener>>();

	public String connectedIcon;
	public String disconnectedIcon;

	/**
	 * Both icons are built from Unicode code points, and one of them ends each status text sent to
	 * listeners.
	 */
	public PowerConnectionReceiver() 
	{
		connectedIcon = new String(Character.toChars(0x1F337));
		disconnectedIcon = new String(Character.toChars(0x1F335));
	}	


	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// The intent's action is not checked; the current state is read from FlagPopulator
		// instead.
		logUnmanagedWarning();

		boolean powerConnected = FlagPopulator.isPowerConnected(context);
		notifyListeners(context, powerConnected);
	}

	public static boolean managedFlag;	// set once the controller manages this receiver
	/**
	 * Logs only while managedFlag is false; init sets it, and because the flag is static, that
	 * silences the warning for every instance.
	 */
	public static void logUnmanagedWarning() 
	{
		if (managedFlag == false && Logger.isEnabled(""))
		{
			Logger.debug("J42PC0164D: Controller is not managed.");
		}
	}

	@Override
	public void init() 
	{
		managedFlag =true;
	}

	@Override
	public void onPause(Context context) 
	{
	}

	@Override
	public void onStop(Context context, boolean last) 
	{
		logUnmanagedWarning();
		// Android throws IllegalArgumentException when this receiver is not registered with the
		// context, so onStop must follow onStart for the same context.
		context.unregisterReceiver(this);
		// An activity that is stopping to be destroyed is dropped with its listeners; one that only
		// stops keeps them for its next start.
		if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isChangingConfigurations()))
		{
			synchronized(contextListeners)
			{
				contextListeners.remove(context);
			}
		}
	}

	@Override
	public void onResume(Context context) 
	{
	}

	@Override
	public void onStart(Context context, boolean first) 
	{
		registerPowerReceiver(context);
	}

	public final void notifyListeners(final Context context, boolean powerConnected)
	{
	    final String plugInWarning;
    	synchronized(contextListeners)
	    {
    		plugInWarning = notificationWarning(context);
    		// The whole map is walked, so listeners of every registered context hear the change,
    		// while the warning comes only from the context passed in. Example: with notifications
    		// off and power connected, the text is the warning character, a space, then
    		// connectedIcon.
    		for (Map.Entry<Context,List<PowerListener>> entry : contextListeners.entrySet())
    		{
	    		List<PowerListener> list = entry.getValue();
	    	
	   			if (list != null)
	   			{
	   				for (PowerListener listener : list)
	   				{
	   					listener.onPowerChanged(powerConnected, plugInWarning + (powerConnected ? connectedIcon : disconnectedIcon));	   					
	   		    	}
	   			}
    		}
	    }
	}

	/**
	 * Returns an empty string when notifications are enabled, and otherwise one character followed
	 * by a space.
	 */
	public final String notificationWarning( final Context context )
	{
		String warning ="";
        final boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (notificationsEnabled == false)
        {
        	warning = new String(Character.toChars(0x147)) + " ";
        }
		return warning;
	}
	
	
	public void registerPowerReceiver( Context context ) 
	{
		logUnmanagedWarning();
		
		IntentFilter filter = new IntentFilter();
        /** System Defined Broadcast */
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    	synchronized(contextListeners)
	    {	
    		List<PowerListener> listeners = contextListeners.get(context);
    		// The list is created only when absent, so a restart keeps the listeners already held
    		// for this context.
    		if (listeners == null)
    		{
    			listeners = new ArrayList<PowerListener>();
    			contextListeners.put(context, listeners);
    		}
    		if (DebugFlags.enabled)
    		{
    			Logger.info("J42PowerConnectionReceiver() registering " + this +" context:" + context);
    		}
        	context.registerReceiver(this, filter);       
	    }
    	// Listeners get the current state at once instead of waiting for the next broadcast;
    	// notifyListeners takes the map lock itself.
    	boolean powerConnected = FlagPopulator.isPowerConnected(context);
		notifyListeners(context,powerConnected);
	}

}
