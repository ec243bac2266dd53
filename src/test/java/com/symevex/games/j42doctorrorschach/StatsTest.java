/*
 * Checks that starting MainActivity adds to the usage counters in two stats documents, and that a
 * failed document read signs out and reports failure. A listening socket on loopback is opened
 * before each test and closed after it. A test that points j42.dns.port at that socket expects
 * writes, and a test that does not expects none. Counts are read through
 * DataBaseHelper.initializeApp and FirebaseFirestore, and are compared with their values before
 * each start, because earlier starts may already have raised them.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.activity.BaseActivity;
import app.base.Callback;
import app.remoteconfig.DataBaseHelper;
import app.remoteconfig.DocumentReadListener;
import app.remoteconfig.SignInCallback;
import base.common.Result;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The usage counters go to the stats documents when the network is reachable. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Paths of the counter documents: hits is read through COMMON_HITS and meta through DEFAULT.
     */
    static final String HITS = "hits/J42DoctorRorschachSTART_v24";
    static final String META = "stats/J42DoctorRorschachMETA_v24";

    /**
     * Socket opened per test; its port is what the reachable tests publish as j42.dns.port.
     */
    ServerSocket dns;

    @Before
    public void reachable() throws Exception {
        // Port 0 lets the system choose a free port, with a backlog of 50, bound to loopback only.
        dns = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        BaseActivity.initialDone = true;
    }

    @After
    public void restore() throws Exception {
        dns.close();
        // Setting the property to port 9 afterwards means later tests do not see the port of the
        // socket just closed.
        System.setProperty("j42.dns.port", "9");
    }

    static Map<String, Object> document(final Context context, final DataBaseHelper.DataBaseInfo info, final String path) {
        final FirebaseApp app = DataBaseHelper.initializeApp(context, info);
        // getResult is read right away, which needs a Task that is already complete; getData is
        // null for a document that does not exist.
        final DocumentSnapshot snapshot = FirebaseFirestore.getInstance(app).document(path).get().getResult();
        return snapshot.getData();
    }

    /** Starts MainActivity as a new process would and waits for its uploads. */
    static MainActivity start() {
        BaseActivity.initialDone = true;
        // setup runs create through visible; the 4000 ms wait gives the uploads time before any
        // count is read.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(4000);
        return activity;
    }

    /** A counter of a stats document; 0 before the document or the counter exists (other tests may start too). */
    static long count(final Context context, final DataBaseHelper.DataBaseInfo info, final String path, final String key) {
        final Map<String, Object> data = document(context, info, path);
        // A missing document or key counts as 0; a stored value must be a Long, or the cast
        // throws.
        return data == null || data.get(key) == null ? 0L : (Long) data.get(key);
    }

    @Test
    public void eachStartAddsItsCountersToTheStatsDocuments() {
        // Only this setting makes the network count as reachable for the starts below.
        System.setProperty("j42.dns.port", String.valueOf(dns.getLocalPort()));
        final Context context = RuntimeEnvironment.getApplication();
        final String hits = "J42DoctorRorschach_v24START_HITS";
        // The before values turn the checks into differences: with 7 hits before, one start must
        // give 8 and a second must give 9.
        final long hitsBefore = count(context, DataBaseHelper.DataBaseInfo.COMMON_HITS, HITS, hits);
        final long createdBefore = count(context, DataBaseHelper.DataBaseInfo.DEFAULT, META, "ON_CREATE");

        start();
        assertEquals(hitsBefore + 1, count(context, DataBaseHelper.DataBaseInfo.COMMON_HITS, HITS, hits));
        final long created = count(context, DataBaseHelper.DataBaseInfo.DEFAULT, META, "ON_CREATE");
        // ON_CREATE only has to grow on the first start, but it must grow by exactly one on the
        // second.
        assertTrue(created > createdBefore);
        assertNotNull(document(context, DataBaseHelper.DataBaseInfo.DEFAULT, META).get("Last Access"));

        start();
        assertEquals(hitsBefore + 2, count(context, DataBaseHelper.DataBaseInfo.COMMON_HITS, HITS, hits));
        assertEquals(created + 1, count(context, DataBaseHelper.DataBaseInfo.DEFAULT, META, "ON_CREATE"));
    }

    @Test
    public void anUnreachableNetworkWritesNothing() {
        final Context context = RuntimeEnvironment.getApplication();
        // Snapshots from before the start are compared by map equality after it; two nulls are
        // equal when a document never existed.
        final Map<String, Object> hits = document(context, DataBaseHelper.DataBaseInfo.COMMON_HITS, HITS);
        final Map<String, Object> meta = document(context, DataBaseHelper.DataBaseInfo.DEFAULT, META);
        final MainActivity activity = start();
        assertEquals(hits, document(context, DataBaseHelper.DataBaseInfo.COMMON_HITS, HITS));
        assertEquals(meta, document(context, DataBaseHelper.DataBaseInfo.DEFAULT, META));
        // The activity's own meta counters must record a single EVENT_NO_NETWORK for this start.
        assertEquals(1L, (long) activity.delegate.getAppData().getJ42MetaDataCounters().get("EVENT_NO_NETWORK"));
    }

    @Test
    public void aFailedReadSignsOutAndReportsFalse() {
        System.setProperty("j42.dns.port", String.valueOf(dns.getLocalPort()));
        // A plain Activity serves as the context, and the anonymous sign-in gives the read failure
        // a user to clear.
        final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        final FirebaseApp app = DataBaseHelper.initializeApp(context, DataBaseHelper.DataBaseInfo.DEFAULT);
        FirebaseAuth.getInstance(app).signInAnonymously();
        final AtomicReference<Result<String>> result = new AtomicReference<>();
        // The final callback stores the Result it receives, so it can be checked after the wait.
        final SignInCallback signIn = new SignInCallback(app, DataBaseHelper.DataBaseInfo.DEFAULT, "p", "c", "s",
                context, null, null, new Callback<Void, Result<String>>() {
                    @Override
                    public Void onResult(final Result<String> value) {
                        result.set(value);
                        return null;
                    }
                });
        // The listener is handed a Task that has already failed, so the read fails without
        // touching any document.
        new DocumentReadListener(signIn, FirebaseFirestore.getInstance(app).document("stats/ps_c"))
                .onComplete(Tasks.<DocumentSnapshot>forException(new IllegalStateException("read failed")));
        run(1000);
        // After the wait the callback must hold a failed Result, and the app must have no current
        // user.
        assertFalse(result.get().success);
        assertNull(FirebaseAuth.getInstance(app).getCurrentUser());
    }
}
