package com.symevex.android42.activity;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Data of one activity (or fragment) that outlives it: saved on pause and restored by the next instance. Only
 * what the subclass writes in app_writeExternal is stored; subclasses need a public no-arg constructor.
 */
public abstract class J42Data_Activity implements Externalizable {

    public static final long serialVersionUID = 1L;

    public abstract void app_readExternal(ObjectInput in) throws IOException, ClassNotFoundException;

    public abstract void app_writeExternal(ObjectOutput out) throws IOException;

    /** How many times this data was restored (where the subclass keeps it). */
    public abstract int getDebugValue();

    public abstract void setDebugValue(int debugValue);

    @Override
    public final void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        app_readExternal(in);
    }

    @Override
    public final void writeExternal(final ObjectOutput out) throws IOException {
        app_writeExternal(out);
    }
}
