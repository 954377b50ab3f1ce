/*
 * Backs a list of LocationRecord rows for PlaceActivity, each showing date, time, state and, where
 * it applies, speed. setItems and clearItems change the adapter's private list and refresh the
 * list view. getView reads records back through getItemAt, reuses inflated rows through a
 * view-holder tag and alternates gray and white row backgrounds.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.text.ParseException;
import java.util.ArrayList;

class TransportReviewAdapter extends BaseAdapter {

    final PlaceActivity activity;
    /**
     * Stays null until the first setItems call; until then getCount reports 0 and getItemAt
     * returns null.
     */
    private ArrayList items;

    TransportReviewAdapter(final PlaceActivity paramTransportReviewActivity) {
        activity = paramTransportReviewActivity;
    }

    public void setItems(ArrayList source) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(source);
        notifyDataSetChanged();
    }

    /**
     * The refresh is sent even when no list exists yet.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public LocationRecord getItemAt(int index) {
        LocationRecord rs = null;
        // An index out of range gives null rather than an exception, and getView checks for that
        // null before filling a row.
        if (items != null && index >= 0 && index < items.size()) {
            rs = (LocationRecord) items.get(index);
        }
        return rs;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so a given id can refer to a different record after
        // setItems.
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        TransportReviewRowHolder rowHolder;
        // Only a fresh inflation builds a holder; a recycled view must already carry a
        // TransportReviewRowHolder tag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.layout_row_transport_review, null);
            rowHolder = new TransportReviewRowHolder(activity);
            rowHolder.timeView = (TextView) convertView.findViewById(R.id.textTime);
            rowHolder.dateView = (TextView) convertView.findViewById(R.id.textDate);
            rowHolder.stateView = (TextView) convertView.findViewById(R.id.textSate);
            rowHolder.speedView = (TextView) convertView.findViewById(R.id.textSpeed);
            rowHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (TransportReviewRowHolder) convertView.getTag();
        }
        // Odd indexes get the gray background and even ones white: rows 0 and 2 are white, rows 1
        // and 3 gray. The background is set on every call because a recycled row may still carry
        // the other colour.
        if (index % 2 == 1) {
            rowHolder.mainLayout.setBackgroundResource(R.drawable.drawable_row_gray);
        } else {
            rowHolder.mainLayout.setBackgroundResource(R.drawable.drawable_row_white);
        }
        LocationRecord record = getItemAt(index);
        if (record != null) {
            // Date and time are separated by "T"
            String[] dpr = record.getGpsDate().split("T");
            // Text before the "T" goes through Constants.formatDate into dateView, and text after
            // it goes unchanged into timeView.
            if (dpr != null) {
                if (dpr.length > 0) {
                    try {
                        // A parse failure only prints the trace, so dateView keeps whatever text
                        // the row already had.
                        rowHolder.dateView.setText("" + Constants.formatDate(dpr[0]));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (dpr.length > 1) {
                    rowHolder.timeView.setText("" + dpr[1]);
                }
            }
            // State 0 hides the speed. State 1 shows it in the state colour unless it is 0; for
            // example, speed 42 shows "42 km/h". Any other state leaves speedView's visibility and
            // text as the row last had them.
            int state = record.getState();
            long waiting = record.getSpeed();
            switch (state) {
                case 0:
                    rowHolder.speedView.setVisibility(View.GONE);
                    break;
                case 1:
                    if (waiting == 0) {
                        rowHolder.speedView.setVisibility(View.GONE);
                    } else {
                        String timeDiff = "" + record.getSpeed();
                        rowHolder.speedView.setVisibility(View.VISIBLE);
                        rowHolder.speedView.setText(timeDiff + " km/h");
                        rowHolder.speedView.setTextColor(record.getStateColor());
                    }
                    break;
            }

            // Every bound row gets the record's state colour and its raw state number in
            // stateView.
            rowHolder.stateView.setTextColor(record.getStateColor());
            rowHolder.stateView.setText("" + record.getState());
        }
        return convertView;
    }
}
