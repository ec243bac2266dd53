/*
 * Holds an Android Context in a final field for tasks that need one.
 */
package app.handlers;

import android.content.Context;

public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
