/*
 * Builds dialog controls for GlobalDialog: toolbars, HTML text views, switches, label-and-bar
 * entry rows, and radio or plain scrolling lists. One shared instance holds the styling that
 * applyTextStyle copies onto each text view, plus the debugOverlay flag that the custom views read
 * at every draw. Style fields affect only views built after they change, except debugOverlay,
 * which is read on each draw.
 */
package app.dialog;

import androidx.appcompat.widget.AppCompatTextView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.device.TextPaints;
import app.device.DimensionUtils;
import app.R;
import app.resources3.StringResourceIds;

import java.util.List;

public class ViewFactory {

    /**
     * Set by every constructor call, so a direct new ViewFactory replaces the shared instance.
     */
    public static ViewFactory instance = null;
    public final LocaleResources provider;

    public int itemHeight = DimensionUtils.toPixels(48);
    /**
     * 0px by default; used as the left, top and right margin of each entry row.
     */
    public int margin = DimensionUtils.toPixels(0);

    public Typeface typeface = Typeface.DEFAULT;
    public int typefaceStyle = Typeface.NORMAL;
    /**
     * Initial height given to bars and bar labels; both replace it with their own heightDp in
     * pixels.
     */
    public int rowHeight = DimensionUtils.toPixels(48);
    /**
     * In sp; with 0, applyTextStyle leaves each text view's size as it is.
     */
    public int textSize = 16;
    public boolean compact = false;
    public Drawable primaryDrawable = null;
    public Drawable secondaryDrawable = null;
    public Drawable tertiaryDrawable = null;
    public Drawable quaternaryDrawable = null;

    public boolean debugOverlay = false;

    public interface ValueCallback<T> {
        void accept(T value);
    }

    abstract public static class ValueHolder<V> {
    }

    /**
     * Does nothing unless debugOverlay is set. Otherwise it covers everything the view drew with
     * red and draws both diagonals in green. It also changes the colour and stroke of the shared
     * TextPaints.debugPaint for every other user of that paint.
     */
    public static void drawDebugOverlay(ViewFactory factory, Canvas canvas) {
        if (factory.debugOverlay) {
            TextPaints.fillBackground(canvas, Color.RED);

            final float width = canvas.getWidth();
            final float height = canvas.getHeight();

            RectF rect = new RectF(0, 0, width, height);
            TextPaints.debugPaint.setColor(Color.GREEN);
            TextPaints.debugPaint.setStrokeWidth(5f);
            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, TextPaints.debugPaint);
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.top, TextPaints.debugPaint);
        }
    }

    /**
     * The title is shown as a child TextView in the shared typeface at a fixed 20sp, ignoring
     * textSize; a null title leaves the toolbar empty.
     */
    public Toolbar createToolbar(Context context, String title) {
        ToolbarWithIcon toolbar = new ToolbarWithIcon(this, context, null);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(typeface, typefaceStyle);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            toolbar.addView(titleView);
        }
        return toolbar;
    }

    public ViewFactory(Context context) {
        instance = this;
        this.provider = LocaleResources.getInstance();
        // One Drawable object is loaded and shared by all four fields.
        Drawable defaultDrawable = context.getResources()
                .getDrawable(android.R.drawable.btn_default_small);
        this.secondaryDrawable = defaultDrawable;
        this.primaryDrawable = defaultDrawable;
        this.tertiaryDrawable = defaultDrawable;
        this.quaternaryDrawable = defaultDrawable;
    }

    /**
     * Creates the instance on first use; once one exists, the context argument is not read.
     */
    static public ViewFactory getInstance(Context context) {
        return (instance != null) ? instance : new ViewFactory(context);
    }

    /**
     * Button is a TextView, so buttons and switches get both the typeface and the size and also
     * lose all-caps. Returns the same view for chaining.
     */
    public final View applyTextStyle(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(typeface, typefaceStyle);
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setAllCaps(false);
        }
        return view;
    }

    public TextView createLabel(Context context, String label) {
        return createTextView(context, label, Gravity.LEFT);
    }

    /**
     * Newlines become <br> before HTML parsing so they survive as line breaks, so "a\nb" shows on
     * two lines. Everything else is read as HTML, so a bare < or & is taken as markup. The two SDK
     * branches differ only in the overload used.
     */
    public TextView createTextView(Context context, String label, int gravity) {
        TextView textView = new OverlayTextView(this, context, 10, gravity, false);
        if (label != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(label.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(label.replace("\n", "<br>")));
            }
        }
        return (TextView) applyTextStyle(textView);
    }

    /**
     * Unlike createTextView, this does not turn newlines in the label into <br>, so HTML parsing
     * folds them into spaces.
     */
    public Switch createSwitch(Context context, int stringResourceId, boolean checked, ValueCallback<Switch> callback) {
        String label = provider.getEnglishString(stringResourceId);
        Switch control = new ToggleSwitch(this, context, checked, context);
        control.setTag(provider.getEnglishString(StringResourceIds.j42tag_DYNAMIC_COLOR_TINT));
        control.setOnClickListener(new SwitchClickListener(this, callback));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            control.setText(Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY));
        } else {
            control.setText(Html.fromHtml(label));
        }
        control = (Switch) applyTextStyle(control);
        return control;
    }

    /**
     * Assumes createRow returns a view whose layout params are LinearLayout.LayoutParams,
     * otherwise the cast throws. The row height is the content height plus padding on both sides,
     * so heightDp 30 gives toPixels(2)*2 + toPixels(30).
     */
    public EntryRow createEntryRow(Context context, String label, int color, int heightDp, ValueHolder<Float> valueHolder) {
        // createRow with no views gives an empty row; the label is added first and the bar second.
        ViewGroup layout = LayoutHelper.getInstance(context).createRow(context, new View[0]);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Created before the bar so BarView can keep it; weight starts at 0.
        EntryRow entryRow = new EntryRow();
        {
            {
                lp.setMargins(margin, margin, margin, 0);
                int padding = DimensionUtils.toPixels(2);
                lp.height = padding*2 + (DimensionUtils.toPixels(heightDp));
                layout.setPadding(padding, padding, padding, padding);
            }
            AppCompatTextView labelView = new BarView_Label(this, context, heightDp);
            labelView.setText(" " + label + " ");

            BarView bar = new BarView(this, context, context, heightDp, color, entryRow);

            applyTextStyle(labelView);
            layout.addView(labelView);
            layout.addView(bar);

            entryRow.container = layout;
            entryRow.label = labelView;
            entryRow.control = bar;
        }
        return entryRow;
    }

    /**
     * Non-static, so each row is tied to the factory that made it. BarView reads weight at every
     * draw; createEntryRow fills container, label and control.
     */
    public class EntryRow {
        public View container;
        public TextView label;
        public View control;
        public float weight;
    }

    /**
     * Label half of an entry row: heightDp tall, text vertically centred at half that height in
     * dp, with 4dp of bottom padding. Its params start at rowHeight, but the height is then
     * replaced by heightDp.
     */
    public class BarView_Label extends AppCompatTextView {
        private final ViewFactory owner;
        private final int heightDp;

        public BarView_Label(ViewFactory owner, Context ownerContext, int heightDp) {
            super(ownerContext);

            this.owner = owner;
            this.heightDp = heightDp;

            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, owner.rowHeight);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            this.setLayoutParams(layoutParams);
            {
                this.setGravity(Gravity.CENTER_VERTICAL);
                getLayoutParams().height = DimensionUtils.toPixels(heightDp);
                // heightDp/2 is integer division, so 31 gives 15.
                this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, heightDp/2);
                this.setPadding(0, 0, 0, DimensionUtils.toPixels(4));
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawDebugOverlay(owner, canvas);
        }
    }

    /**
     * Adapter for createWheel's radio list. items and checked are parallel lists whose first and
     * last entries are padding. selectedIndex starts at 0, a padding row, so no radio shows
     * checked until a checked row is bound or clicked.
     */
    public static class RadioWheelAdapter<T> extends ArrayAdapter<T> {

        public final List<T> items;
        public final List<Boolean> checked;
        public final View.OnClickListener listener;
        public int selectedIndex = 0;

        public RadioWheelAdapter(Context context, int resource, List<T> items, List<Boolean> checked, View.OnClickListener listener) {
            super(context, resource, items);
            this.items = items;
            this.checked = checked;
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = (convertView == null)
                    ? ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.j42_wheel_entry_radio, null)
                    : convertView;
            RadioButton radio = listItem.findViewById(R.id.j42_wheel_entry_radio_button);
            // the padding entries at both ends carry no visible radio button
            if (position == 0 || position == items.size()-1) {
                radio.setVisibility(View.INVISIBLE);
            } else {
                radio.setVisibility(View.VISIBLE);
                // selectedIndex follows the last checked row bound so far: with checked false,
                // false, true, false, binding row 2 sets it to 2, while a row bound before that
                // compares against the older value.
                if (checked.get(position)) {
                    selectedIndex = position;
                }
            }
            // items must hold Strings, or this cast throws ClassCastException.
            radio.setText((String) items.get(position));
            radio.setChecked(position == selectedIndex);
            // The position tag tells the click handler which row was chosen, since a new handler
            // is made on each bind.
            radio.setTag(position);
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecks the old row and checks the new one. With selectedIndex 2, clicking
                    // row 1 sets checked[2] false, checked[1] true and selectedIndex 1. The outer
                    // listener then receives the radio button view.
                    checked.set(selectedIndex, false);
                    selectedIndex = (Integer) view.getTag();
                    checked.set(selectedIndex, true);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            return listItem;
        }
    }

    /**
     * Adds an empty padding entry at both ends of items, and false at both ends of checked,
     * changing the caller's lists. They must be modifiable, and a second call with the same lists
     * pads them again: ["A","B"] becomes ["","A","B",""]. A non-null checked gives a radio list;
     * otherwise a plain list shows each item's string.
     */
    public ListView createWheel(Context context, List items, List checked, int widthPercent, View.OnClickListener listener) {
        items.add(0, "");
        items.add(items.size(), "");
        if (checked != null) {
            checked.add(0, false);
            checked.add(checked.size(), false);
        }

        ListView list = new ListView(context);
        list.setLayoutParams(new LinearLayout.LayoutParams(
                DimensionUtils.percentOfScreen(context, true, widthPercent, true), DimensionUtils.toPixels(200)));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) list.getLayoutParams();
        lp.bottomMargin = DimensionUtils.toPixels(5);
        lp.leftMargin = DimensionUtils.toPixels(3);
        lp.rightMargin = DimensionUtils.toPixels(3);

        ListAdapter adapter;
        if (checked != null) {
            adapter = new RadioWheelAdapter(context, R.layout.j42_wheel_entry_radio, items, checked, listener);
        } else {
            // Built over a copy made by toArray, so later changes to items do not reach this
            // adapter.
            adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, items.toArray());
        }
        list.setAdapter(adapter);
        final AdapterView.OnItemClickListener itemClickListener = new ItemClickForwarder(this, listener);
        list.setOnItemClickListener(itemClickListener);

        if (checked != null) {
            // Only the first checked entry counts. Its padded index minus 2 goes to setSelection:
            // a caller's index 3 becomes 4 after padding and gives setSelection(2). The listener
            // is then called with a null view, so it has to accept null.
            for (int i = 0; i != checked.size(); i++) {
                if ((Boolean) checked.get(i)) {

                    list.setSelection(i-2);
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    break;
                }
            }
        }

        return list;
    }
}
