/*
 * Keeps a ring of up to 25 bitmaps in two forms. WEBP bytes live inside the serializable D_00,
 * which is saved and restored through app_writeExternal and app_readExternal, and decoded Bitmaps
 * live in bitmapCache for browsing. putBitmapHi adds to both rings. init rebuilds the decoded ring
 * from the saved bytes, so it belongs after app_readExternal has restored d_00. getNextBitmap and
 * getPreviousBitmap move a separate read pointer over the decoded ring and return copies.
 */
package com.symevex.games.j42doctorrorschach;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Keep;

import app.log.Logger;
import lib.core.base.util.error.AppException;

import com.symevex.android42.activity.J42Data_Activity;
import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

@Keep 
public class Fragment_DATA extends J42Data_Activity {
    public static final long serialVersionUID    = 35321896179475L;
    /**
     * Size of both rings. All pointer arithmetic is taken modulo this value.
     */
    public static final int  maxImageSlots       = 25;
    
    @Keep
    public static class D_00 implements Serializable {
        public static final long serialVersionUID          = 35321879402259L;
        public J42BufferedImage_MandelBrot.Config configLast = null;
        public int           waterMarkCounter  = 0;
        /**
         * Slot of the newest entry in bitmapBytes. Once the ring is full, the slot after it holds
         * the oldest entry.
         */
        public int           bitmapBytesPointer = 0;   
        /**
         * Each row holds one bitmap's compressed bytes, or null while the slot is unused.
         */
        public byte[][]      bitmapBytes = new byte[maxImageSlots][];  

        public D_00() {}
    }
    
    public              D_00         d_00    = new D_00();
    public              Paint        paint   = new Paint();
    /**
     * Decoded copies that are never persisted. They are filled by putBitmapHi or by init.
     */
    public              Bitmap[]     bitmapCache         = new Bitmap[maxImageSlots];  
    /**
     * Slot of the newest decoded bitmap. It advances only when a bitmap is actually stored.
     */
    public              int          bitmapCachePtr_WRITE = 0;
    /**
     * Slot last visited by browsing. putBitmapHi resets it to the newest entry.
     */
    public              int          bitmapCachePtr_READ  = 0;

    public Fragment_DATA() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);
    }

    
    /**
     * Cache
     */
    private void loadCache(int index) { 
        // Wraps any index into the ring. For example, with bitmapBytesPointer 24, init calls
        // loadCache(25), which reads slot 0.
        int bitmapBytesPointer = index % maxImageSlots;
        if (d_00.bitmapBytes[bitmapBytesPointer] != null) {
            try { 
                Logger.debug("J42FD0121D: Bitmap decode:" + d_00.bitmapBytes[bitmapBytesPointer].length);               
                Bitmap mutableBitmap = BitmapFactory.decodeByteArray(d_00.bitmapBytes[bitmapBytesPointer], 0, d_00.bitmapBytes[bitmapBytesPointer].length);
                // decodeByteArray gives an immutable bitmap, and the ARGB_8888 copy is mutable. A
                // null decode leaves the write pointer unchanged.
                Bitmap bitmap = (mutableBitmap == null ? null : mutableBitmap.copy(Bitmap.Config.ARGB_8888, true));
                if (bitmap != null) {
                    // Slots are filled in call order, not by slot number, so the last successful
                    // decode ends up at the write pointer.
                    bitmapCachePtr_WRITE = (bitmapCachePtr_WRITE + 1 + maxImageSlots) % maxImageSlots;
                    bitmapCache[bitmapCachePtr_WRITE] = bitmap;
                }   
            }
            catch (Throwable e) {
                // Throwable is caught, so an OutOfMemoryError from a large decode only skips this
                // slot.
                Logger.error(new AppException("J42FD0130E: Decode Error.", new java.lang.Exception(e))); 
            }
        }
    }
    
    /**
     * Serialize data
     */             
    private byte[] serialize(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] byteArray = null;
        try { 
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Uses quality 95. If an IOException is caught, null is returned and stored, and
            // loadCache then skips that slot.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 95, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        }
        catch (IOException ioe) { 
            Logger.error(new AppException("J42FD0068E: Serialize error.", ioe));
            try {
                byteArrayOutputStream.close();
            }
            catch (IOException ioe_) { 
                Logger.error(new AppException("J42FD0073E: Serialize error.", ioe));     
            }
        }
        return byteArray;
    }
    
    
    /**
     * Reads this object from an {@code ObjectInput} stream.
     *
     * @param e          the input stream
     */
    @Override
    public void app_readExternal(ObjectInput e) throws IOException, ClassNotFoundException {
        // Replaces the whole D_00. The decoded ring is left untouched until init runs.
        d_00 = (D_00)e.readObject(); 
    }  
    
    
    /**
     * Saves this object's fields to an {@code ObjectOutput} stream.
     *
     * @param e          the output stream
     */
    @Override 
    public void app_writeExternal(ObjectOutput e) throws IOException {
        e.writeObject(d_00);
    }
    
    
    public J42BufferedImage_MandelBrot.Config getConfig() {
        return d_00.configLast;
    }
    

    /**
     * Data.getDebugValue
     **/
    @Override
    public int getDebugValue() { 
        int retval = 0;
        return retval;
    }
    

    /**
     * Data.setDebugValue
     **/
    @Override
    public void setDebugValue(int debugValue) { 
    }

    
    
    /**
     * Fetch next/previous bitmap
     */
    public Bitmap getNextBitmap() {
        Bitmap mutableBitmap = null;
        // Steps at most one full lap. If every slot is null it returns null, and the read pointer
        // ends where it began after 25 steps of +1 modulo 25.
        for (int ii=0; ii!=maxImageSlots; ii++) {
            bitmapCachePtr_READ = (bitmapCachePtr_READ + 1 + maxImageSlots) % maxImageSlots;
            mutableBitmap = bitmapCache[bitmapCachePtr_READ];
            if (mutableBitmap != null) break;
        }
        // Returns a copy, so the caller can draw on it without changing the cached bitmap.
        Bitmap bitmap = (mutableBitmap == null ? null : mutableBitmap.copy(Bitmap.Config.ARGB_8888, true));
        return bitmap;
    }
    
    public Bitmap getPreviousBitmap() {
        Bitmap mutableBitmap = null;
        for (int ii=0; ii!=maxImageSlots; ii++) {
            // Adding maxImageSlots keeps the value non-negative: from 0 it becomes (0 - 1 + 25) %
            // 25 = 24.
            bitmapCachePtr_READ = (bitmapCachePtr_READ - 1 + maxImageSlots) % maxImageSlots;
            mutableBitmap = bitmapCache[bitmapCachePtr_READ];
            if (mutableBitmap != null) break;
        }
        Bitmap bitmap = (mutableBitmap == null ? null : mutableBitmap.copy(Bitmap.Config.ARGB_8888, true));
        return bitmap;
    }
    
    /**
     * getWaterMarkCounter
     **/
    public int getWaterMarkCounter() {
        // Increments before returning, so a fresh D_00 gives 1 on the first call. The count is
        // saved with d_00.
        d_00.waterMarkCounter++; 
        return d_00.waterMarkCounter;
    }
    
    
    /**
     * Init
     */
    public void init() {
        
        //------------
        // Init Cache
        //------------
        for (int ii=0; ii!=maxImageSlots; ii++) {
            bitmapCache[ii] = null;
        }
        
        //------------
        // Load Cache
        //------------
        for (int ii=0; ii!=maxImageSlots; ii++) { 
            // Starts one past the newest slot, so slots are decoded oldest first.
            loadCache(d_00.bitmapBytesPointer + ii + 1); 
        }
    }
    
    
    /**
     * Create initial bitmaps
     */
    public void populate(int sizeX, int sizeY) {
        Bitmap bitmap = null;
        for (int ii=0; ii!=maxImageSlots; ii++) {
            bitmap = Bitmap.createBitmap(sizeX, sizeY, Bitmap.Config.ARGB_8888);
            // Twenty-five calls advance both pointers by a full lap, overwriting every slot in
            // both rings and its saved bytes.
            putBitmapHi(bitmap);
        }
    }
    
    

    /**
     * Put Bitmap high
     */
    public int putBitmapHi(Bitmap mutableBitmap) {
        // Stores a copy, so later edits to the caller's bitmap do not reach the cache.
        Bitmap bitmap = mutableBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCachePtr_WRITE = (bitmapCachePtr_WRITE + 1 + maxImageSlots) % maxImageSlots;
        // Browsing restarts at the newest entry. getPreviousBitmap then returns the one before it,
        // and getNextBitmap returns the slot after it, which is the oldest once the ring is full.
        bitmapCachePtr_READ  = bitmapCachePtr_WRITE;
        bitmapCache[bitmapCachePtr_WRITE] = bitmap;
        
        // Advances separately from the decoded ring's pointer. For example, from 24 it becomes (24
        // + 1 + 25) % 25 = 0, and that slot number is returned.
        d_00.bitmapBytesPointer = (d_00.bitmapBytesPointer + 1 + maxImageSlots) % maxImageSlots;
        d_00.bitmapBytes[d_00.bitmapBytesPointer] = serialize(bitmap);
        return d_00.bitmapBytesPointer;
    }
    
    

    /**
     * putConfig
     **/
    public void putConfig(J42BufferedImage_MandelBrot.Config minValue) {
        d_00.configLast = minValue;
    }
}
