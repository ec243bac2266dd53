/*
 * Exercises the app's custom views on a bare Robolectric Activity. It covers LED buttons and
 * images, a J42ScrollView with no child, ManagedTextView group sizing, J42TextView colours across
 * a refresh, and ViewUtils.collectViews walking a tree. Each test builds its views directly
 * instead of inflating the main layout, so only the constructors and the calls named in the test
 * run.
 */
package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.device.ViewUtils;
import app.ui.widget.ManagedTextView;

import com.google.android.material.navigation.NavigationView;
import com.symevex.android42.types.J42TextView;
import com.symevex.android42.types.android.J42Button_LED;
import com.symevex.android42.types.android.J42ImageView_LED;
import com.symevex.android42.types.android.J42ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The main screen's own views: LED buttons, the scroll view, group text sizing, the fade's view walk. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * A fresh set-up activity per call, used only as the context for the views under test.
     */
    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void ledViewsInflateDisabledAndTakeAClearedClickListener() {
        final Activity activity = activity();
        // The enabled attribute set to false must disable both the view and its ledState.
        final J42Button_LED button = new J42Button_LED(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build());
        assertFalse(button.isEnabled());
        assertFalse(button.ledState.enabled);
        // Clicking after a null listener must not throw; there is no assertion beyond reaching the
        // end.
        button.setOnClickListener(null);
        button.performClick();
        final J42ImageView_LED image = new J42ImageView_LED(activity);
        image.setOnClickListener(null);
        image.performClick();
    }

    @Test
    public void aScrollViewWithNoChildYetDraws() {
        final J42ScrollView scroll = new J42ScrollView(activity());
        // With no child the manager must report not scrollable, and drawing on a 10x10 canvas must
        // still complete.
        assertFalse(scroll.getManager().isScrollable());
        scroll.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    /**
     * xhdpi fixes the density, so the expected pixel size below is 100 times that density's
     * scaledDensity.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void groupSizingSetsTheFittedSizeOnceScaledAndTakesLineBreaksOnly() {
        final Activity activity = activity();
        // instances is static and outlives each test, so it is cleared first to leave only this
        // label for the sizing pass.
        ManagedTextView.instances.clear();
        final ManagedTextView label = new ManagedTextView(activity, "\n\n");
        ManagedTextView.setTextSizeAll_AUTO(activity);
        // Unsized views fit any size; the pass caps it at 100 sp.
        assertEquals(100 * activity.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.5f);
    }

    @Test
    public void anOvalKeepsTheColoursSetOnItThroughARefresh() {
        final J42TextView oval = new J42TextView(activity());
        // Colour strings without alpha come back as opaque paint colours, for example #123456
        // becomes 0xFF123456, and the refresh must not reset them.
        oval.setColorFill("#123456");
        oval.setColorOutline("#654321");
        assertEquals(0xFF123456, oval.fillPaint.getColor());
        oval.getManager().refresh();
        assertEquals(0xFF123456, oval.fillPaint.getColor());
        assertEquals(0xFF654321, oval.outlinePaint.getColor());
    }

    @Test
    public void theFadeWalkTakesEachViewOfTheTypeOnceAndWalksANavigationHeader() {
        final Activity activity = activity();
        final FrameLayout frame = new FrameLayout(activity);
        final ScrollView scroll = new ScrollView(activity);
        frame.addView(new Button(activity));
        frame.addView(scroll);
        final List<ScrollView> scrolls = new ArrayList<>();
        // Only the ScrollView matches; the Button and the FrameLayout are not ScrollViews.
        ViewUtils.collectViews(activity, scrolls, ScrollView.class, frame);
        assertEquals(Collections.singletonList(scroll), scrolls);

        final NavigationView navigation = new NavigationView(activity);
        final TextView header = new TextView(activity);
        // The header added to the NavigationView must still be reached by the walk.
        navigation.addHeaderView(header);
        frame.addView(navigation);
        final List<View> views = new ArrayList<>();
        ViewUtils.collectViews(activity, views, View.class, frame);
        assertTrue(views.contains(header));
        // A set the same size as the list means the walk added no view twice.
        assertEquals(new HashSet<>(views).size(), views.size());
    }
}
