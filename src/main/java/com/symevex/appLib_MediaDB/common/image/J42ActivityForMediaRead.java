/*
 * Lets a caller pick an image or other media file through the system picker and passes the outcome
 * to a static callback. The caller sets mediaType and callback first, then starts this activity.
 * onCreate launches an ACTION_GET_CONTENT chooser, and onActivityResult turns the reply into
 * SUCCESS, CANCELED or FAIL. On success the picked uri is read into an ImageRecord, and its bitmap
 * is wrapped as a drawable before it reaches the callback. J42ActivityForOpenFolder reports
 * through the same static field, so a second pick started before the first reports replaces the
 * callback the first one will use.
 */
package com.symevex.appLib_MediaDB.common.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.FileProvider;

import androidx.fragment.app.FragmentActivity;

import app.image.ImageLoader;
import app.image.ImageRecord;
import app.image.MediaType;
import app.resources2.StringResources;
import app.device.FlagImages;
import app.log.Logger;
import app.dialog.IntentLauncher;
import lib.core.base.util.error.AppException;

import java.io.File;

/**
 * Launches the file browser to pick an image/media file.
 */
public class J42ActivityForMediaRead extends FragmentActivity {
    
    /**
     * Supplies the MIME type for the picker intent. Because it is static, it keeps its last value
     * across launches until a caller changes it.
     */
    public static MediaType mediaType = MediaType.IMAGE;
    
    /**
     * Wrapper for Intent.ACTION_GET_CONTENT (launch File Browser to pick an image/media)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Finishing first closes this host activity on every path below, including the branch for
        // an unexpected request code.
        finish();                                                               
        //-------
        if (requestCode == Math.abs(ImageLoader.class.hashCode() & 0xffff)) {      
            // Sits between the raw result and the caller's callback and turns record.bitmap into a
            // BitmapDrawable before forwarding. Inside this method the name callback means this
            // local adapter, while createCallback() returns the static field.
            final ImageLoader.ImageLoadCallback callback = new ImageLoader.ImageLoadCallback() {
                @Override
                public void onResult(ImageLoader.LoadResult result, Drawable drawable, ImageRecord record) {
                    // A SUCCESS without a record or bitmap falls through to the last branch and
                    // reaches the caller as FAIL.
                    if (result == ImageLoader.LoadResult.SUCCESS && record != null && record.bitmap != null) {
                        createCallback().onResult(result, FlagImages.toBitmapDrawable(J42ActivityForMediaRead.this, record.bitmap), record);
                    }
                    else if (result == ImageLoader.LoadResult.CANCELED) {
                        createCallback().onResult(ImageLoader.LoadResult.CANCELED, null, null);
                    }
                    else {
                        Logger.error(new AppException("J42AR0065E: Image read error. bitmapInfo:" + record));
                        createCallback().onResult(ImageLoader.LoadResult.FAIL, null, null);
                    }
                }
            };
            
            try {         
                ImageRecord record;
                //.............................................
                // Unsuccessful 
                //.............................................
                if (resultCode != Activity.RESULT_OK) {
                    ImageLoader.LoadResult result;
                    if (resultCode == Activity.RESULT_CANCELED) {
                        Logger.debug("J42FM0097D: Canceled.");
                        result = ImageLoader.LoadResult.CANCELED;
                    } 
                    else {
                        Logger.error(new AppException("J42FM0100E: Unexpected result code. result:" + resultCode));
                        result = ImageLoader.LoadResult.FAIL;
                    }
                    // Routing through the adapter means a FAIL from here is logged a second time
                    // by the adapter's last branch.
                    callback.onResult(result, null, null);
                }
                //.............................................
                // Successful 
                //.............................................
                else {
                    Uri uri = resultIntent.getData();
                    // Reads the picked content into a record tagged "J42-Images". Anything thrown
                    // while reading goes to the catch below.
                    record = ImageRecord.fromUri(this, uri, "J42-Images");                     
                    // The drawable is passed as null on purpose; the callback builds it from
                    // record.bitmap.
                    callback.onResult(ImageLoader.LoadResult.SUCCESS, null, record);                
                }                                                                  
            }
            catch (Exception exc) {   
                // An exception here is logged and reported to the caller as FAIL.
                Logger.error(new AppException("J42FM0315E:", exc));    
                // This calls the static callback directly, bypassing the adapter, so no drawable
                // conversion or extra logging happens.
                createCallback().onResult(ImageLoader.LoadResult.FAIL, null, null);
            }
       }
        else {
            Logger.error(new AppException("J42AR0075E: Unexpected entry. requestCode:" + requestCode));
        }
    }
    
    
    /**
     * The callback that receives the load result. The caller sets it before starting this
     * activity (or J42ActivityForOpenFolder).
     */
    public static ImageLoader.ImageLoadCallback callback;

    /**
     * Returns the callback that receives the load result
     * 
     * @return     the callback that the caller set
     */
    public static ImageLoader.ImageLoadCallback createCallback() {
        // Returns the static field as it is. It stays null until a caller sets it, and every
        // reporting path here and in J42ActivityForOpenFolder reads it.
        return callback;
    }
    
    
    
    
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override                                                                      
    public void onCreate(Bundle savedInstanceState) {                        
        //.............................................
        // Start the File Browser Activity
        //.............................................
        super.onCreate(savedInstanceState);                                     
        try {                                                                     
            //--------------
            // Image media provider
            //--------------
            File   filePictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);  
            // The authority must match a FileProvider declared for this package with the
            // ".provider" suffix. Otherwise getUriForFile throws and the catch below only logs.
            String   authority = getApplicationContext().getPackageName() + ".provider";
              
            // A content uri for the app-specific Pictures folder, given to the picker as its
            // starting data.
            Uri uri = FileProvider.getUriForFile(this, authority, filePictures);  
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);        
            intent.setDataAndType(uri, mediaType.mimeType);                 
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);                 
            String title = getString(StringResources.app_text_app_info);       
            boolean ok = IntentLauncher.launch(
                                this, 
                                intent, 
                                title, 
                                ImageLoader.class.hashCode(), 
                                null);
            // A false return from the launcher reaches the caller as FAIL through the static
            // callback.
            if (!ok) {
                createCallback().onResult(ImageLoader.LoadResult.FAIL, null, null);   
            }
        }
        catch (Exception exc) {
            // An exception on this path is only logged, and the callback is not called.
            String text = "J42FM0158E: FilePicker error.";
            Logger.error(new AppException(text, exc));              
        }
    }
}
