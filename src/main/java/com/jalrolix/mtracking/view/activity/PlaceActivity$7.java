package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.model.LocationItem;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.List;

/**
 * Builds the category rows for the popup. Each recycled row keeps its text view in a holder stored
 * as the view tag, so findViewById runs only when a row is first inflated.
 */
class PlaceActivity$7 extends ArrayAdapter {

    final PlaceActivity activity;

    PlaceActivity$7(PlaceActivity activity, Context context, int i, List list) {
        super(context, i, list);
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        // Gives null instead of throwing when the position is past the end.
        return getModelAt(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        TextViewHolder textviewsholder;
        if (view == null) {
            LinearLayout linearlayout = (LinearLayout) activity.inflater.inflate(R.layout.item_list_menu, null);
            textviewsholder = new TextViewHolder(activity);
            textviewsholder.textView = (TextView) linearlayout.findViewById(R.id.textMenuTittle);
            linearlayout.setTag(textviewsholder);
            view = linearlayout;
        } else {
            textviewsholder = (TextViewHolder) view.getTag();
        }
        LocationItem locationitem = getModelAt(i);
        textviewsholder.textView.setText(locationitem.getName());
        return view;
    }

    /**
     * Null when categories is null or the index is past the last item.
     */
    public LocationItem getModelAt(int i) {
        if (activity.categories != null && i < activity.categories.size()) {
            return (LocationItem) activity.categories.get(i);
        } else {
            return null;
        }
    }

}
