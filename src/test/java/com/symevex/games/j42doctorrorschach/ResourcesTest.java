package com.symevex.games.j42doctorrorschach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import app.resources3.StringResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutsAndPinnedIdsResolveToTheAppsResources() {
        final Context context = RuntimeEnvironment.getApplication();
        final View entry = LayoutInflater.from(context).inflate(app.R.layout.j42_wheel_entry_radio, null);
        assertNotNull(entry.findViewById(app.R.id.j42_wheel_entry_radio_button));
        assertEquals(RadioButton.class, entry.findViewById(app.R.id.j42_wheel_entry_radio_button).getClass());
        assertEquals("Okay", context.getString(StringResourceIds.app_text_okay));
    }
}
