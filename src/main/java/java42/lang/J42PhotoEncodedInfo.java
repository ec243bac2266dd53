/*
 * Holds device properties and timestamps, saved with Java Externalizable serialization behind a
 * leading version number. populate fills the property map, and writeExternal raises counter on
 * every save, while readExternal reads fields in write order, skipping ones newer than the stored
 * version.
 */
package java42.lang;

import android.content.Context;

import androidx.annotation.Keep;

import app.device.DimensionUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

@Keep
public class J42PhotoEncodedInfo implements Externalizable
{
	public static final long serialVersionUID = 42424242L; 
	public static int version = 2;
	public final Context context = null;
    public int counter = 0;
    public long createdMS = System.currentTimeMillis();
    public long lastSignInTimeMS = System.currentTimeMillis();
    public HashMap<String, String> propertiesDevice = null; 

    public int counterDebugPopulate = 0; //to check if called multiple times 

    public void populate (Context contextA, String appNameA, boolean isDebugA)
    {
        this.propertiesDevice = DimensionUtils.getDeviceProperties(contextA);
        this.propertiesDevice.put("AppName", appNameA);

        int counterLL = this.counterDebugPopulate;
        if (isDebugA)
        {
            // Only debug calls raise the count; otherwise the unchanged value is written back.
            counterLL = ++this.counterDebugPopulate;          
        }

        this.counterDebugPopulate = counterLL;

    }

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
	{
        int version=in.readInt();

        if (version >= 1)
        {
            this.counter = in.readInt();
            this.createdMS = in.readLong();
            this.lastSignInTimeMS = in.readLong();
            this.propertiesDevice = (HashMap<String, String>) in.readObject();

        }

        // A version 1 stream lacks this field, so it keeps its current value.
        if (version >= 2)
        {
            this.counterDebugPopulate = in.readInt();
        }
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException 
	{
        // Fields must follow in exactly the order readExternal reads them.
        out.writeInt(version);
        // Raised before writing, so a fresh object saves 1, then 2.
        out.writeInt(++this.counter);
        out.writeLong(this.createdMS);
        out.writeLong(this.lastSignInTimeMS);
        out.writeObject(this.propertiesDevice);
        out.writeInt(this.counterDebugPopulate);
	}
}
