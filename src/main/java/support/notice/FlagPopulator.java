package support.notice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DimensionUtils;
import app.device.FlagBinder;
import app.ui.toast.QueuedToast;
import app.ui.toast.TrackedToast;

/** The app's notices (a toast-style card with an icon, a title and a subtitle) and the device checks they need. */
public final class FlagPopulator {

    private FlagPopulator() {
    }

    /** True when the storage permissions (write and read) are granted. */
    public static boolean isGranted(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when external power is plugged in, as the sticky battery broadcast tells. */
    public static boolean isPowerConnected(final Context context) {
        final Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status != null && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * Shows a notice card, built on the UI thread whatever thread calls. The binder gets the toast and its two text
     * views and queues the toast; without one the toast is queued here.
     *
     * @param gravity where the card shows
     * @param duration Toast.LENGTH_SHORT (0) or LENGTH_LONG (1)
     * @param offsetDp distance from the gravity edge, in dp
     * @param tint colour of the title, or null for black
     */
    public static void showNotice(final Context context, final int gravity, final Drawable icon,
            final String title, final String subtitle, final int duration, final int offsetDp, final Integer tint,
            final FlagBinder binder) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNotice(context, gravity, icon, title, subtitle, duration, offsetDp, tint, binder);
                }
            });
            return;
        }
        final QueuedToast toast = new TrackedToast(context);
        final LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackgroundColor(0xF0FFFFFF);
        final int pad = DimensionUtils.toPixels(8);
        card.setPadding(pad, pad, pad, pad);
        if (icon != null) {
            final ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            card.addView(image);
        }
        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        final TextView top = new TextView(context);
        top.setText(title);
        top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        top.setTextColor(tint == null ? Color.BLACK : tint);
        final TextView bottom = new TextView(context);
        bottom.setText(subtitle);
        bottom.setTextColor(Color.DKGRAY);
        texts.addView(top);
        texts.addView(bottom);
        card.addView(texts);
        toast.toast.setView(card);
        toast.toast.setDuration(duration);
        toast.toast.setGravity(gravity, 0, DimensionUtils.toPixels(offsetDp));
        if (binder != null) {
            binder.bind(toast, top, bottom);
        } else {
            toast.enqueue();
        }
    }
}
