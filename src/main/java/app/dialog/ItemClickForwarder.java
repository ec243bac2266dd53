/*
 * Turns list item clicks into View.OnClickListener calls with the clicked row view, ignoring
 * position, row id and the owner argument; with a null listener clicks do nothing.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final View.OnClickListener listener;

    public ItemClickForwarder(ViewFactory owner, View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (listener != null) {
            listener.onClick(view);
        }
    }
}
