/*
 * Binds LocationRecord items to list rows showing date, time, a status number and, for moving
 * records, speed. setItems or clear change the adapter's private copy and notify the list, which
 * then calls getCount and getView. getView reuses rows through a FuelRowViewHolder kept in the
 * view tag and inflates layouts with the owning FuelActivity's inflater.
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

class FuelRowAdapter extends BaseAdapter {

    final FuelActivity activity;

    /**
     * Null until the first setItems; getCount and getRecord treat null as an empty list.
     */
    private ArrayList items;

    FuelRowAdapter(FuelActivity activity) {
        super();

        this.activity = activity;
    }

    public void setItems(ArrayList items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Notifies even when nothing was ever set, so the list redraws empty.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null instead of throwing when the position is outside 0..size-1, e.g. position 5 of
     * 5 items.
     */
    public LocationRecord getRecord(int position) {

        return items != null && position >= 0 && position < items.size() ? (LocationRecord) items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        FuelRowViewHolder holder = null;

        // No recycled row is available, so one is inflated and its child views are cached in a
        // holder; findViewById then runs once per row, not on every bind.
        if (view == null) {

            view = activity.getLayoutInflater().inflate(R.layout.layout_row_transport_review, null);

            holder = new FuelRowViewHolder(activity);
            holder.time = (TextView) view.findViewById(R.id.textTime);
            holder.date = (TextView) view.findViewById(R.id.textDate);
            holder.state = (TextView) view.findViewById(R.id.textSate);
            holder.speed = (TextView) view.findViewById(R.id.textSpeed);
            holder.layout = (LinearLayout) view.findViewById(R.id.mainLayout);

            view.setTag(holder);
        } else {
            holder = (FuelRowViewHolder) view.getTag();
        }

        // Both branches set a background, so a recycled row always gets its own stripe; e.g.
        // position 3 is gray and 4 is white.
        if (position % 2 == 1) {
            holder.layout.setBackgroundResource(R.drawable.drawable_row_gray);
        } else {
            holder.layout.setBackgroundResource(R.drawable.drawable_row_white);
        }

        // item text
        LocationRecord record = getRecord(position);
        if (record != null) {
            // ngay gio xay ra
            String[] time = record.getGpsDate().split("T");
            if (time != null) {
                if (time.length > 0) {
                    try {
                        holder.date.setText("" + Constants.formatDate(time[0]));

                    } catch (ParseException e) {
                        // An unparseable date is only logged, and the date view is left unchanged.
                        e.printStackTrace();
                    }
                }
                if (time.length > 1) {
                    holder.time.setText("" + time[1]);
                }
            }

            // loai ban tin
            int state = record.getStatus();
            // tinh toan van toc
            long motoSpeed = record.getMotoSpeed();

            switch (state) {
                case 0: {
                    holder.speed.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    // Status 1 with speed 0 hides the view; speed 42 shows '42 km/h' in the
                    // record's state color.
                    if (motoSpeed == 0) {
                        holder.speed.setVisibility(View.GONE);
                        break;
                    }
                    String speed = "" + record.getMotoSpeed();
                    holder.speed.setVisibility(View.VISIBLE);
                    holder.speed.setText(speed + " km/h");
                    holder.speed.setTextColor(record.getStateColor());
                    break;
                }
                // Other types hide the speed view, so a recycled row shows no earlier speed.
                default:
                    holder.speed.setVisibility(View.GONE);
                    break;
            }

            holder.state.setTextColor(record.getStateColor());
            holder.state.setText("" + (record.getStatus()));
        }

        return view;
    }
}
