/*
 * Drives the settings screens through Robolectric: the system's ACTION_APPLICATION_PREFERENCES
 * intent must resolve to MainActivity_SETTINGS, a list button opens a setting's page, two wheels
 * on that page set a range, and the page's result relabels the list. The helpers find, pick and up
 * walk the view tree by type instead of looking up ids, so the tests depend on the view types and
 * their order in the tree. run(200) follows each setup before any view is read.
 */
package com.symevex.games.j42doctorrorschach;

import static com.symevex.games.j42doctorrorschach.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.symevex.android42.types.mandelbrot.J42BufferedImage_MandelBrot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The settings list (the system's way in), a setting's page with two wheels, the list's label after a pick. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Depth-first, pre-order walk that appends the root and then each descendant that is an
     * instance of type, so matches come in tree order. Subclasses match too, so asking for View
     * returns every view. The same out list is passed down and returned, which lets callers index
     * into it directly.
     */
    static <T extends View> List<T> find(final View root, final Class<T> type, final List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /** Clicks the wheel's row that shows the number. */
    static void pick(final ListView wheel, final int number) {
        // Compares each adapter item's string form with the number's string, so an item showing
        // "3" matches 3; the first matching row wins.
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            if (String.valueOf(number).equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                // performItemClick needs a row view, so one is built from the adapter; the
                // position is passed as the id as well.
                final View row = wheel.getAdapter().getView(i, null, wheel);
                wheel.performItemClick(row, i, i);
                return;
            }
        }
        // Reaching here means no row showed the number, which fails the test instead of silently
        // clicking nothing.
        throw new AssertionError("no row " + number);
    }

    /** Taps the toolbar's Up arrow, the screen's only image button. */
    static void up(final Activity activity) {
        // Takes the first ImageButton of a pre-order walk of the decor view; get(0) throws when
        // there is none, and an earlier ImageButton in the tree would be clicked instead.
        find(activity.getWindow().getDecorView(), ImageButton.class, new ArrayList<>()).get(0).performClick();
    }

    @Test
    public void aPickOnASettingsPageSetsTheRangeAndTheListShowsIt() {
        // Limiting the intent to this package means resolution only considers this app's
        // activities.
        final Intent preferences = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final android.content.pm.ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(preferences, 0).activityInfo;
        // The manifest must route the preferences action to MainActivity_SETTINGS.
        assertEquals(MainActivity_SETTINGS.class.getName(), resolved.name);
        final ActivityController<MainActivity_SETTINGS> list = Robolectric.buildActivity(MainActivity_SETTINGS.class,
                preferences.setClassName(resolved.packageName, resolved.name)).setup();
        run(200);
        final List<Button> buttons = find(list.get().getWindow().getDecorView(), Button.class, new ArrayList<>());
        // One button per SettingKind value; each label is the kind's name followed by low:high,
        // here "Function 0:21" for button 0.
        assertEquals(MainActivity_DATA.Config.SettingKind.values().length, buttons.size());
        assertEquals("Function 0:21", buttons.get(0).getText().toString());

        buttons.get(0).performClick();
        // Robolectric records the started intent instead of launching it; its "function" extra
        // carries the clicked button's index, 0.
        final Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("function", -1));

        // The page is built from that captured intent, so it sees the same extras the list sent.
        final ActivityController<MainActivity_SETTINGS> page = Robolectric.buildActivity(MainActivity_SETTINGS.class, open).setup();
        run(200);
        assertEquals("Function range", page.get().getSupportActionBar().getTitle().toString());
        final List<ListView> wheels = find(page.get().getWindow().getDecorView(), ListView.class, new ArrayList<>());
        assertEquals(2, wheels.size());
        // The first wheel sets the low end and the second the high end, giving the range 3 to 5.
        pick(wheels.get(0), 3);
        pick(wheels.get(1), 5);
        // Each new Config(true) may produce a different functionSet, so 200 draws must all land in
        // 3..5.
        for (int i = 0; i < 200; i++) {
            final int set = new J42BufferedImage_MandelBrot.Config(true).functionSet;
            assertTrue(String.valueOf(set), set >= 3 && set <= 5);
        }

        // Up must finish the page; Robolectric does not hand the result to the list by itself, so
        // the page's result code and intent are fed to it next.
        up(page.get());
        assertTrue(page.get().isFinishing());
        shadowOf(list.get()).receiveResult(open, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        // The label is read from the button captured before the page opened, so the list must
        // update that same view rather than replace it.
        assertEquals("Function 3:5", buttons.get(0).getText().toString());
        up(list.get());
        assertTrue(list.get().isFinishing());
    }

    @Test
    public void aListRecreatedWhileAPageIsOpenLabelsTheClickedButton() {
        // Button 1 is clicked and the activity is then recreated before any result arrives;
        // request code 1 with a null intent must still relabel button 1 in the new view tree.
        final ActivityController<MainActivity_SETTINGS> list = Robolectric.buildActivity(MainActivity_SETTINGS.class).setup();
        find(list.get().getWindow().getDecorView(), Button.class, new ArrayList<>()).get(1).performClick();
        list.recreate();
        list.get().onActivityResult(1, Activity.RESULT_OK, null);
        // The expected label is built from the kind's label and its first and second values,
        // joined as "label first:second".
        final MainActivity_DATA.Config.SettingKind kind = MainActivity_DATA.Config.SettingKind.values()[1];
        assertEquals(kind.label + " " + kind.first.value + ":" + kind.second.value,
                find(list.get().getWindow().getDecorView(), Button.class, new ArrayList<>()).get(1).getText().toString());
    }
}
