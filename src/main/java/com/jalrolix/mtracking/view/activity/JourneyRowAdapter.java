/*
 * Binds LocationRecord items to journey rows for JouneyHistoryActivity, showing date, time, state
 * text and either speed or a display name in the record's state color. setItems or clear update
 * the private copy and notify the list. getView reuses rows through a JourneyRowViewHolder kept in
 * the view tag.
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

class JourneyRowAdapter extends BaseAdapter {

	final JouneyHistoryActivity activity;

	/**
	 * Null until the first setItems; treated as an empty list.
	 */
	private ArrayList items;

	JourneyRowAdapter(JouneyHistoryActivity activity) {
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
	 * Null rather than an exception for positions outside 0..size-1.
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		JourneyRowViewHolder holder = null;

		// Inflates only when no row is recycled, caching child views in a holder so lookups run
		// once per row.
		if (view == null) {

			view = activity.getLayoutInflater().inflate(R.layout.layout_row_transport_review, null);

			holder = new JourneyRowViewHolder(activity);
			holder.time = (TextView) view.findViewById(R.id.textTime);
			holder.date = (TextView) view.findViewById(R.id.textDate);
			holder.state = (TextView) view.findViewById(R.id.textSate);
			holder.speed = (TextView) view.findViewById(R.id.textSpeed);
			holder.layout = (LinearLayout) view.findViewById(R.id.mainLayout);

			view.setTag(holder);
		} else {
			holder = (JourneyRowViewHolder) view.getTag();
		}

		// Odd positions are gray and even ones white, set on every bind; e.g. position 5 is gray.
		if (position % 2 == 1) {
			holder.layout.setBackgroundResource(R.drawable.drawable_row_gray);
		} else {
			holder.layout.setBackgroundResource(R.drawable.drawable_row_white);
		}

		// item text
		LocationRecord item = getRecord(position);
		if (item != null) {

			// ngay gio xay ra
			String[] time = item.getGpsDate().split("\\+")[0].split("T");
			// time holds the parts split at T after dropping everything from the first '+', so a
			// value of the form dateTtime+offset shows the time without the offset.
			if (time != null) {
				if (time.length > 0) {
					try {
						holder.date.setText("" + Constants.formatDate(time[0]));

					} catch (ParseException e) {
						// A date that formatDate can't parse is only logged.
						e.printStackTrace();
					}
				}
				if (time.length > 1) {
					holder.time.setText("" + time[1]);
				}
			}

			// Every view is recolored on each bind, so recycled rows lose an earlier record's
			// color.
			holder.time.setTextColor(item.getStateColor());
			holder.date.setTextColor(item.getStateColor());
			holder.state.setTextColor(item.getStateColor());
			holder.speed.setTextColor(item.getStateColor());

			// loai ban tin
			int state = item.getStatus();
			// 0 hides the speed view and 1 shows e.g. '40 km/h'. 2 to 6 put getDisplayName in the
			// speed view, and other statuses change neither text.
			switch (state) {
				case 0: {
					holder.state.setText(item.getStateText());
					holder.speed.setVisibility(View.GONE);
					break;
				}
				case 1: {

					holder.state.setText(item.getStateText());
					holder.speed.setVisibility(View.VISIBLE);
					holder.speed.setText(item.getSpeed() + " km/h");
					break;
				}

				case 2:
				case 3:
				case 4:
				case 5:
				case 6:

					holder.state.setText(item.getStateText());
					holder.speed.setVisibility(View.VISIBLE);
					holder.speed.setText(item.getDisplayName());
					break;
				default:
					break;
			}
		}

		return view;
	}
}
