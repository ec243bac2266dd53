/*
 * Lets a caller pick a folder through the Storage Access Framework and reports the chosen tree
 * uri. onCreate launches ACTION_OPEN_DOCUMENT_TREE. onActivityResult wraps the returned uri in an
 * ImageRecord and forwards it to the callback held in J42ActivityForMediaRead.callback, so a
 * caller sets that static field before starting this activity. No drawable is produced here.
 */
package com.symevex.appLib_MediaDB.common.image;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.image.ImageLoader;
import app.image.ImageRecord;
import app.resources2.StringResources;
import app.log.Logger;
import app.dialog.IntentLauncher;
import lib.core.base.util.error.AppException;

/**
 * Launches the file browser to pick a folder.
 */
public class J42ActivityForOpenFolder extends FragmentActivity {
    
    /**
     * Wrapper for Intent.ACTION_OPEN_DOCUMENT_TREE (launch File Browser to pick a folder)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Finishing first closes this host activity on every path below.
        finish();                                                               
        //-------
        if (requestCode == Math.abs(ImageLoader.class.hashCode() & 0xffff)) {
            // SUCCESS needs RESULT_OK and a picked folder, whose address reaches the callback in the
            // record; anything else is FAIL.
            if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                //------------
                // Get directory uri
                //------------
                ImageRecord record = new ImageRecord("J42-Images");
                // Only the tree uri is set, so the record carries no bitmap and the drawable
                // argument stays null.
                record.uri = intent.getData();
                ImageLoader.LoadResult result = ImageLoader.LoadResult.SUCCESS;
                J42ActivityForMediaRead.createCallback().onResult(result, null, record);
            }
            else {
                ImageLoader.LoadResult result = ImageLoader.LoadResult.FAIL;                    
                // Covers a cancel, any other result code and a reply without data alike, so the
                // caller cannot tell them apart.
                J42ActivityForMediaRead.createCallback().onResult(result, null, null);
            }     
        }
        else {
            Logger.error(new AppException("J42AR0075E: Unexpected entry. requestCode:" + requestCode));
        }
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
            // Open Folder via SAF
            //--------------
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            String title  = getString(StringResources.app_text_system);  
            boolean ok = IntentLauncher.launch(
                                this, 
                                intent, 
                                title, 
                                ImageLoader.class.hashCode(), 
                                null);
            if (!ok) {
                // A false return from the launcher reaches the caller as FAIL.
                J42ActivityForMediaRead.createCallback().onResult(ImageLoader.LoadResult.FAIL, null, null);   
            }
        }
        catch (Exception exc) {
            String text = "J42FM0158E: FilePicker error.";
            // An exception on this path is only logged, and the callback is not called.
            Logger.error(new AppException(text, exc));              
        }
    }
}
