/*
 * A settings screen with two modes, chosen by the "function" int extra. Without the extra it lists
 * one button per SettingKind, labelled with the setting's label and its first and second values. A
 * click starts this same activity for result, using the button's index as both extra and request
 * code, and onActivityResult rewrites that button's text from the setting's values. With the extra
 * it shows a page for that SettingKind with one wheel for each part, whose selections go to
 * FirstButtonListener and SecondButtonListener. The index scheme relies on buttons, labels and
 * SettingKind.values() all sharing one order.
 */
package com.symevex.games.j42doctorrorschach;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.ThreadOptions;

import app.activity.BaseActivity;
import app.handlers.FirstButtonListener;
import app.handlers.SecondButtonListener;
import app.resources3.StringResourceIds;
import app.device.DimensionUtils;
import app.dialog.LayoutHelper;
import app.dialog.ViewFactory;

import com.symevex.android42.activity.J42Data_Activity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_SETTINGS extends BaseActivity {

    /** Set in onCreate: the factory needs the activity's resources, which a constructor does not have yet. */
    public        ViewFactory viewFactory;
    /**
     * The list button waiting for a page result. It is cleared when any result arrives.
     */
    public        View        pendingButton = null;
    /**
     * Filled only in list mode and indexed by SettingKind ordinal, like buttons.
     */
    public List<String>       labels;
    public List<Button>       buttons;
    
    /**
     * Constructor
     */
    public MainActivity_SETTINGS() { 
        super(false, Build.VERSION_CODES.N, false, false);
    }

    
    /**
     * Returns Activity's data object
     *
     *@return    Data
     */    
    @Override
    public J42Data_Activity getActivityData() {
        // This activity has no data object, so it returns null.
        J42Data_Activity dataObject = null;
        return dataObject;
    }
    
    
    /**
     * Handles the back navigation
     */    
    @Override
    public boolean handleBack() {
        // Calls the base class onBackPressed directly, not this class's override, and then
        // finishes.
        super.onBackPressed();
        finish();
        return true;
    }

    
    /**
     * Return subclass id
     * 
     * @return Id
     **/
    @Override
    public String getSubClassId() {
        return getString(R.string.app_name_launcher) + "Settings";
    }

    
    
    
    
    /**
     * @see android.app.Activity#onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent)  {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        //--------------
        // Update the text of the clicked button
        //--------------
        MainActivity_DATA.Config.SettingKind settingKind = MainActivity_DATA.Config.SettingKind.values()[requestCode];
        // The label as shown when the list was built. Its setting is found by substring search, so
        // the first setting in enum order whose label it contains wins.
        String wheelValue = labels.get(requestCode);
        for (MainActivity_DATA.Config.SettingKind setting: MainActivity_DATA.Config.SettingKind.values()) {
            if (wheelValue.contains(setting.label)) {
                // A list recreated while the page was open has no pending button; its button at the
                // same index is the one that was clicked.
                ((TextView)(pendingButton != null ? pendingButton : buttons.get(requestCode))).setText(setting.label + " " + setting.first.value + ":" + setting.second.value);
                break;
            }
        }
        // Cleared for every result, including a canceled page. The result intent is not read here.
        pendingButton = null;
        
    }
    
    
    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFactory = ViewFactory.getInstance(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xCC424242));
        viewFactory.itemHeight = DimensionUtils.toPixels(5);
        //--------------
        // Get argument
        //--------------
        Intent intent = getIntent();
        // A value of -1 selects list mode. Any other value indexes SettingKind.values() and must
        // be in range, or the array access throws ArrayIndexOutOfBoundsException.
        int requestCode = intent.getIntExtra("function", -1); 
        if (requestCode != -1) {
            MainActivity_DATA.Config.SettingKind settingKind = MainActivity_DATA.Config.SettingKind.values()[requestCode];
            //--------------
            // Toolbar 
            //--------------
            Toolbar toolbar = viewFactory.createToolbar(this, null);
            delegate.wrapContainer(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_b_48x48);

            //--------------
            // Wheel
            //--------------
            ArrayList<String> labels1 = new ArrayList<>();
            ArrayList<String> labels2 = new ArrayList<>();
            // The bounds are half-open: min 2 and max 6 give the labels "2" to "5". The loop stops
            // only on equality, so min must not exceed max.
            for (int ii=settingKind.first.min.intValue(); ii!=settingKind.first.max.intValue(); ii++) {
                labels1.add(""+ii);
            }
            // The second wheel follows the same half-open rule, using the setting's second range.
            for (int ii=settingKind.second.min.intValue(); ii!=settingKind.second.max.intValue(); ii++) {
                labels2.add(""+ii);
            }
            ListView wheel1 = ViewFactory.getInstance(MainActivity_SETTINGS.this).createWheel(MainActivity_SETTINGS.this, labels1, null, 20, new FirstButtonListener(MainActivity_SETTINGS.this, settingKind));  
            ListView wheel2 = viewFactory.createWheel(this, labels2, null, 20, new SecondButtonListener(this, settingKind));
            //..............................................
            // Modify Title
            //..............................................
            getSupportActionBar().setTitle(settingKind.getTitle());
            //--------------
            // Column
            //--------------
            ArrayList<View> views = new ArrayList<>();
            views.add(wheel1);
            views.add(wheel2);
            LayoutHelper layoutHelper = LayoutHelper.getInstance(this);
            int rowWidth = DimensionUtils.percentOfScreen(this, true, 75, true);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setTag(layoutHelper.appDefaults.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_BYPASS));
            ll.setLayoutParams(new ViewGroup.LayoutParams(rowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setGravity(Gravity.CENTER);
            // Both wheels sit side by side in one horizontal row, and that row becomes the
            // column's only child.
            for (View wheel : views) {
                ll.addView(wheel);
            }
            views.clear();                                             
            views.add(ll);                                             
            ViewGroup column = layoutHelper.createColumn(this, views);

            //--------------
            // Create page layout
            //--------------
            ArrayList<View> pageViews = new ArrayList<>();
            pageViews.add(toolbar);
            pageViews.add(column);
            ViewGroup linearLayout = LayoutHelper.getInstance(this).createSizedColumn(this, pageViews, 75);

            //--------------
            // Create initial Fragment
            //--------------
            delegate.createView(null, linearLayout, false, ThreadOptions.MAIN_NOW, false);
        }
        else {
            //--------------
            // Toolbar 
            //--------------
            Toolbar toolbar = viewFactory.createToolbar(this, null);
            delegate.wrapContainer(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_b_48x48);
            //--------------
            // Items
            //--------------
            ArrayList<View> views = new ArrayList<>();
            // A Toolbar serves as a blank spacer of itemHeight above the buttons.
            Toolbar spacer = new Toolbar(this);
            spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,viewFactory.itemHeight));
            ((LinearLayout.LayoutParams)spacer.getLayoutParams()).bottomMargin = DimensionUtils.toPixels(5);
            views.add(spacer);

            labels = new ArrayList<>();

            // Labels follow SettingKind.values() order, so label i, button i and the page opened
            // with request code i all refer to the same setting.
            for (MainActivity_DATA.Config.SettingKind setting: MainActivity_DATA.Config.SettingKind.values()) {
                labels.add(setting.label + " " + setting.first.value + ":" + setting.second.value);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View button) {
                    Button clicked = (Button)button;
                    // Index of the clicked button, or the button count if it is not found
                    int requestCode = 0;
                    // Compares by identity, so only the exact Button instance from this list
                    // matches.
                    for(Button abutton: buttons){
                        if (abutton == clicked) {
                            break;
                        }
                        requestCode++;
                    }
                    //--------------
                    // Open the setting page
                    //--------------
                    Intent intent = new Intent(MainActivity_SETTINGS.this, MainActivity_SETTINGS.class);
                    intent.putExtra("function", requestCode);
                    // The request code and the extra are the same index. onActivityResult uses it
                    // to look up labels and, if pendingButton is null, the button itself.
                    MainActivity_SETTINGS.this.startActivityForResult( intent, requestCode);

                    //--------------
                    // Remember the button to update it on result
                    //--------------
                    MainActivity_SETTINGS.this.pendingButton = button;
                }
            };
            //--------------
            // Buttons
            //--------------
            ArrayList<Button> buttonList = new ArrayList<>();
            for (String label : labels) {
                Button button = new Button(this);
                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                Resources resources = getResources();
                // The two-argument getDrawable exists from API 21, so older devices use the
                // one-argument form.
                button.setBackground(Build.VERSION.SDK_INT >= 21
                        ? resources.getDrawable(android.R.drawable.btn_default, null)
                        : resources.getDrawable(android.R.drawable.btn_default));
                button.setTag(viewFactory.provider.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_TINT));
                button.setOnClickListener(listener);
                button.setText(label);
                button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                button.setGravity(Gravity.CENTER_HORIZONTAL);
                viewFactory.applyTextStyle(button);
                views.add(button);
                buttonList.add(button);
            }
            // Stored only after every button exists, so the click listener and the result handler
            // index a complete list.
            buttons = buttonList;
            LayoutHelper layoutHelper = LayoutHelper.getInstance(this);
            ViewGroup scrollColumn = layoutHelper.createScrollColumn(this, views);
            //--------------
            // Views
            //--------------
            views.clear();
            views.add(toolbar);
            views.add(scrollColumn);
            ViewGroup layout = LayoutHelper.getInstance(this).createSizedColumn(this, views, 80);
            //--------------
            // Create initial Fragment
            //--------------
            delegate.createView(savedInstanceState, layout, false, ThreadOptions.MAIN_NOW, false);
        }
   }  
    

    
    /** Shows a setting page's current range, and hands it back to the list as the page's result. */
    public class PageAdapter {
        /**
         * Sets the subtitle only when there is an action bar, but records the result every time.
         * The "value" extra goes back when the page finishes, although the list's onActivityResult
         * rebuilds its text from the SettingKind values instead.
         */
        public void update(String value) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(value);
            }
            setResult(RESULT_OK, new Intent().putExtra("value", value));
        }
    }

    /**
     * One adapter per activity instance, handed out by getAdapter.
     */
    public final PageAdapter pageAdapter = new PageAdapter();

    public PageAdapter getAdapter() {
        return pageAdapter;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }   
}
