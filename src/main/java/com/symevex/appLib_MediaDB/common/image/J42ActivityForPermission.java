/*
 * Asks the user for the runtime permissions held in the static permissions array, then replays the
 * stored request once the system answers. A caller sets permissions and pendingRequest before
 * starting this activity, and both are cleared after the answer.
 */
package com.symevex.appLib_MediaDB.common.image;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.media.save.PermissionCallback;

/**
 * Requests permissions and redirects the pending request afterwards.
 */
public class J42ActivityForPermission extends FragmentActivity {
    
    /**
     * A marker type only. The result handler casts the stored value to PermissionCallback, so any
     * other implementation throws ClassCastException there.
     */
    public interface PendingRequest {}
    
    public static String[] permissions; 
    public static PendingRequest pendingRequest;
    
    /**
     * Permission checker
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
        
        //..................................
        // Redirect
        //..................................
        if (J42ActivityForPermission.pendingRequest != null) {
            PermissionCallback callback = (PermissionCallback)pendingRequest;
            // The request is replayed whatever grantResults hold. runWithPermission gets the saved
            // arguments, not the grant outcome.
            callback.owner.runWithPermission(
                    callback.context,
                    callback.drawable,  
                    callback.request,   
                    callback.label,      
                    callback.color,
                    callback.callback);
        }
        //..................................
        // Done
        //..................................
        J42ActivityForPermission.permissions = null;
        J42ActivityForPermission.pendingRequest = null;
    }

    
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override                                                                      
    public void onCreate(Bundle savedInstanceState) {                        
        //.............................................
        // Start the Activity
        //.............................................
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permission requests exist from API 23, so below that no request is made
            // here. Request code 0 is not checked in the result handler.
            requestPermissions(permissions, 0);
        }
    }
}
