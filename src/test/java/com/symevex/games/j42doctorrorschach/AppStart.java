package com.symevex.games.j42doctorrorschach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: launches MainLauncher as a user would, lets the splash hand off to MainActivity and saves a
 * PNG of each screen under target/screens. Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Idles the main looper and lets the app's background timers run, for about millis. */
    static void run(final long millis) {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window's decor view, drawn into a bitmap of its size. */
    static Bitmap drawn(final View decor) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void savePng(final Activity activity, final String name) throws Exception {
        final Bitmap bitmap = drawn(activity.getWindow().getDecorView());
        final File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, name + ".png").getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The remote config "server": this build's own version, so no update notice shows, and the app's name.
        final File server = new File("target/remote-config.json");
        server.getParentFile().mkdirs();
        java.nio.file.Files.write(server.toPath(), ("{\"CURRENT_VERSION\": 24, \"APPLICATION_NAME\": \""
                + app.remoteconfig.FirebaseChecker.PROJECT_ID + "\"}").getBytes("UTF-8"));
        System.setProperty("j42.remoteconfig.file", server.getAbsolutePath());
        // A reachable network: the app's network check connects to this port on 127.0.0.1.
        final java.net.ServerSocket dns = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("j42.dns.port", String.valueOf(dns.getLocalPort()));
        final ActivityController<MainLauncher> splash = Robolectric.buildActivity(MainLauncher.class).setup();
        run(500);
        savePng(splash.get(), "splash");
        run(4000);
        final Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("Splash started: " + next + " finishing: " + splash.get().isFinishing());
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        run(1500);
        savePng(main.get(), "main");
        dns.close();
    }
}
