package app.handlers.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import app.device.FlagImages;
import app.log.Logger;

import com.symevex.android42.activity.J42Data_Application;
import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;
import com.symevex.games.j42doctorrorschach.ui.home.J42DR_HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a new mirrored fractal for the home screen, off the UI thread. The switches choose the colour filters,
 * whether the last config's function and fractal sets are kept, and whether the parameters are drawn on the
 * image. The image grows on screen column by column; at the end it goes into the ring and the busy LED goes off.
 */
public class ImageTask implements Runnable {

    public final J42DR_HomeFragment host;
    public final BitmapDrawable drawable;

    public ImageTask(final J42DR_HomeFragment host, final BitmapDrawable drawable) {
        this.host = host;
        this.drawable = drawable;
    }

    /** Receives the rendered columns and the end of the rendering. */
    public class Listener implements J42BufferedImage_MandelBrot.Renderer.ProgressListener {

        public final ImageTask task = ImageTask.this;
        /** When the screen is next refreshed (ms). */
        public long deadline;
        /** Time between screen refreshes (ms). */
        public long delay = 250L;

        /** Writes one computed column into the bitmap and refreshes the screen now and then. */
        public void imageGenerationProgress(final int thread, final BitmapDrawable drawable, final Bitmap bitmap,
                final Canvas canvas, final int column, final int width, final int columns, final int[] pixels) {
            if (column < 0 || column >= bitmap.getWidth()) {
                return;
            }
            synchronized (bitmap) {
                bitmap.setPixels(pixels, 0, 1, column, 0, columns, Math.min(pixels.length, bitmap.getHeight()));
            }
            if (System.currentTimeMillis() >= deadline) {
                deadline = System.currentTimeMillis() + delay;
                host.mainActivity.runOnUiThread(new BackgroundUpdateTask(this, drawable));
            }
        }

        /** Shows the finished image, stores it in the ring and clears the busy LED. */
        public void imageGenerationEnded(final BitmapDrawable drawable, final Bitmap bitmap, final Canvas canvas) {
            final BitmapDrawable shown = new BitmapDrawable(host.mainActivity.getResources(), bitmap);
            host.currentDrawable = shown;
            host.mainActivity.runOnUiThread(new BackgroundUpdateTask(this, shown));
            host.mainActivity.runOnUiThread(new BitmapStoreTask(host, bitmap));
            J42DR_HomeFragment.setBusy(host, false, host.newImageButton);
        }
    }

    @Override
    public void run() {
        try {
            final Bitmap source = drawable.getBitmap();
            final Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            final BitmapDrawable target = new BitmapDrawable(host.mainActivity.getResources(), bitmap);
            final J42BufferedImage_MandelBrot image = new J42BufferedImage_MandelBrot(target, true);

            final J42Data_Application appData = host.mainActivity.delegate.getAppData();
            final String none = FlagImages.ColorFilter.FILTER_NONE.name();
            final J42BufferedImage_MandelBrot.Config config = new J42BufferedImage_MandelBrot.Config(true);
            final J42BufferedImage_MandelBrot.Config last = host.data.getConfig();
            if (last != null && appData.getPropertyBoolean(none + "LFU")) {
                config.functionSet = last.functionSet;
            }
            if (last != null && appData.getPropertyBoolean(none + "LFR")) {
                config.fractalSet = last.fractalSet;
            }
            final List<FlagImages.ColorFilter> filters = new ArrayList<>();
            for (final FlagImages.ColorFilter filter : FlagImages.ColorFilter.values()) {
                if (filter != FlagImages.ColorFilter.FILTER_NONE && appData.getPropertyBoolean(filter.name())) {
                    filters.add(filter);
                }
            }
            final boolean developmentMode = appData.getPropertyBoolean(none);
            host.data.putConfig(config);

            image.renderer.renderImage(host.context, config, filters, developmentMode, new Listener());
        } catch (final RuntimeException e) {
            Logger.error(e);
            J42DR_HomeFragment.setBusy(host, false, host.newImageButton);
        }
    }
}
