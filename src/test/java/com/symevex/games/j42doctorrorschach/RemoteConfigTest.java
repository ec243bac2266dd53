/*
 * Tests RemoteConfigHelper with a FirebaseRemoteConfig whose server values come from a JSON file
 * named by a system property. Before each test a loopback server socket is opened and its port is
 * put in "j42.dns.port" so that the app's network check passes. The static initialized flag is
 * cleared before and after each test because it outlives a test. A remote CURRENT_VERSION of 25
 * must show the update toast and 24 must not. Without a server file initialization fails; with
 * one, remote keys override the defaults and other keys keep them.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Toast;

import app.base.Callback;
import app.remoteconfig.RemoteConfigHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.symevex.android42.activity.J42Data_Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Remote config defaults, fetch and activation, and the update notice. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A listening port on this machine, so that the app's network check passes. */
    ServerSocket dns;

    @Before
    public void reachableNetwork() throws Exception {
        // Port 0 lets the system pick a free port; the socket binds to loopback only.
        dns = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("j42.dns.port", String.valueOf(dns.getLocalPort()));
        RemoteConfigHelper.initialized = false;
    }

    @After
    public void restore() throws Exception {
        dns.close();
        // Closing the socket and restoring the properties keeps one test's server and file out of
        // the next.
        System.setProperty("j42.dns.port", "9");
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY);
        RemoteConfigHelper.initialized = false;
    }

    void server(final String json) throws Exception {
        // Each call writes a new temporary file and points the property at it, so the last call
        // wins.
        final File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file.getAbsolutePath());
    }

    static boolean updateNoticeShown() {
        // Checks every toast shown so far in the application for a view that shows "Update
        // available".
        for (final Toast toast : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            final View view = toast.getView();
            if (view != null && HelpTest.shows(view, "Update available")) return true;
        }
        return false;
    }

    @Test
    public void aHigherRemoteVersionShowsTheUpdateNotice() throws Exception {
        // With theSameRemoteVersionShowsNoNotice, this pins the threshold: 24 gives no notice and
        // 25 does.
        server("{\"CURRENT_VERSION\": 25}");
        Robolectric.buildActivity(MainActivity.class).setup();
        run(2500);
        assertTrue(RemoteConfigHelper.initialized);
        assertTrue(updateNoticeShown());
    }

    @Test
    public void theSameRemoteVersionShowsNoNotice() throws Exception {
        server("{\"CURRENT_VERSION\": 24}");
        Robolectric.buildActivity(MainActivity.class).setup();
        run(2500);
        assertTrue(RemoteConfigHelper.initialized);
        assertFalse(updateNoticeShown());
    }

    @Test
    public void remoteValuesFallBackToTheDefaultsAndAMissingServerFileFails() throws Exception {
        final Map<String, Object> defaults = new HashMap<>();
        defaults.put("APPLICATION_NAME", "local name");
        defaults.put("HELP_TEXT", "local help");
        final AtomicReference<Object> result = new AtomicReference<>();
        final Callback<Void, Boolean> callback = new Callback<Void, Boolean>() {
            @Override
            public Void onResult(final Boolean value) {
                result.set(value);
                return null;
            }
        };

        final android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // No server file is set yet, so the callback must get false and initialized must stay
        // false.
        RemoteConfigHelper.initialize(host, defaults, callback);
        run(1000);
        assertEquals(false, result.get());
        assertFalse(RemoteConfigHelper.initialized);

        // A second initialize after the file exists must succeed. APPLICATION_NAME comes from the
        // file, and HELP_TEXT, absent there, falls back to "local help".
        server("{\"APPLICATION_NAME\": \"remote name\"}");
        RemoteConfigHelper.initialize(host, defaults, callback);
        run(1000);
        assertEquals(true, result.get());
        assertEquals("remote name", RemoteConfigHelper.getRemoteValue(J42Data_Application.ConfigDefault.APPLICATION_NAME));
        assertEquals("local help", RemoteConfigHelper.getRemoteValue(J42Data_Application.ConfigDefault.HELP_TEXT));
    }

    @Test
    public void aReachabilityResultWithNoCallbackIsDropped() {
        // Running a ResultRunnable with a null callback must finish without throwing.
        new app.device.ResultRunnable(null, true).run();
    }
}
