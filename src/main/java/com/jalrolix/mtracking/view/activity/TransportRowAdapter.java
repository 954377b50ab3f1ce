/*
 * List adapter for LocationRecord rows in PlaceGmapActivity. setItems copies records into its own
 * list and clear empties it, each followed by notifyDataSetChanged. getView inflates a row once,
 * caches its views in a TransportRowHolder kept as the view tag, then fills date, time, state and
 * speed from the record at that index.
 */
package com.jalrolix.mtracking.view.activity;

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

class TransportRowAdapter extends BaseAdapter {
    private ArrayList items;
    final PlaceGmapActivity activity;

    TransportRowAdapter(PlaceGmapActivity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList newItems) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    public LocationRecord getTransportAt(int index) {
        // Returns null for a negative or past-the-end index or before any items were set, which
        // getView checks before filling text.
        return (items != null && index >= 0 && index < items.size()) ? (LocationRecord) items.get(index) : null;
    }

    public long getItemId(int index) {
        // Row ids are just positions, so they don't follow a record across setItems.
        return index;
    }

    @Override
    public Object getItem(int index) {
        return getTransportAt(index);
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        TransportRowHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.layout_row_transport_review, null);

            holder = new TransportRowHolder(activity);
            holder.time = (TextView) view.findViewById(R.id.textTime);
            holder.date = (TextView) view.findViewById(R.id.textDate);
            holder.state = (TextView) view.findViewById(R.id.textSate);
            holder.speed = (TextView) view.findViewById(R.id.textSpeed);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);

            view.setTag(holder);
        } else {
            holder = (TransportRowHolder) view.getTag();
        }
        // Alternates backgrounds: rows 0 and 2 are white, rows 1 and 3 gray.
        if (index % 2 == 1) {
            holder.mainLayout
                    .setBackgroundResource(R.drawable.drawable_row_gray);
        } else {
            holder.mainLayout
                    .setBackgroundResource(R.drawable.drawable_row_white);
        }

        LocationRecord model = getTransportAt(index);
        if (model != null) {
            // The GPS date is split on "T": the part before goes through Constants.formatDate into
            // the date view and the part after into the time view; with no "T" only the date is
            // set, and any further parts are ignored.
            String date = model.getGpsDate();
            String[] dates = date.split("T");

            if (dates != null) {
                if (dates.length > 0) {
                    String dateInput = "";
                    try {
                        dateInput = Constants.formatDate(dates[0]);
                        holder.date.setText("" + dateInput);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (dates.length > 1) {
                    holder.time.setText("" + dates[1]);
                }
            }

            int state = model.getState();
            long speed = model.getMotoSpeed();

            // State 1 with speed 35 shows "35 km/h" in the state colour; state 1 with speed 0, or
            // state 0, hides it; any other state leaves the speed view as the recycled row had it.
            switch (state) {
                case 1: {
                    if (speed == 0) {
                        holder.speed.setVisibility(View.GONE);
                    } else {
                        String speedS = model.getMotoSpeed() + "";
                        holder.speed.setVisibility(View.VISIBLE);
                        holder.speed.setText(speedS + " km/h");
                        holder.speed.setTextColor(model.getStateColor());
                    }
                    break;
                }
                case 0: {
                    holder.speed.setVisibility(View.GONE);
                    break;
                }

                default:
                    break;
            }

            holder.state.setTextColor(model.getStateColor());
            holder.state.setText(model.getState() + "");
        }
        return view;
    }

}
