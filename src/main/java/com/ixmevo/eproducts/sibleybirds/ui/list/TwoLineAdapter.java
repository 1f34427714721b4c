/*
 * Shows a list of TwoLineItem objects, each in a two-line layout whose two text views get the
 * item's primary and secondary text. getView reuses a view passed in or inflates one through the
 * activity, choosing the multiple-choice layout when the multipleChoice flag is set.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.LayoutIds;

import java.util.List;

public class TwoLineAdapter extends ArrayAdapter {
    /**
     * Read only when a view is inflated; reused views keep the layout they were made with.
     */
    boolean multipleChoice = false;
    Activity activity;
    List items;

    public TwoLineAdapter(Context context, Activity activity, int resource, int textViewResourceId, List items) {
        super(context, resource, textViewResourceId, items);
        this.activity = activity;
        // The same list goes to the base adapter and is kept here, and getView reads items from
        // this field.
        this.items = items;
    }

    private View createItemView(ViewGroup parent, TwoLineItem item) {
        View v;
        if (multipleChoice) {
            v = activity.getLayoutInflater().inflate(LayoutIds.two_line_list_item_multiple_choice, parent, false);
        } else {
            v = activity.getLayoutInflater().inflate(LayoutIds.two_line_list_item, parent, false);
        }
        return v;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TwoLineItem item = (TwoLineItem) items.get(position);
        View view;

        if (convertView == null) {
            view = createItemView(parent, item);
        } else {
            view = convertView;
        }

        TextView text = (TextView) view.findViewById(ViewIds.text1);
        text.setText(item.primaryText);

        text = (TextView) view.findViewById(ViewIds.text2);
        text.setText(item.secondaryText);

        return view;
    }
}
