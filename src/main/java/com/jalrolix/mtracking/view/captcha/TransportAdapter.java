/*
 * Binds a list of TransportModel rows for a list view, drawing each row with layout_row_transport.
 * Rows are inflated through fragment.activity and recycled with a ViewHolder stored as the view's
 * tag, so getView sets the background, fonts, colours and texts again on every bind. setItems
 * swaps in new contents and triggers a redraw.
 */
package com.jalrolix.mtracking.view.captcha;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

public class TransportAdapter extends BaseAdapter {
	/**
	 * A raw list: getItemAt casts each element to TransportModel, so only TransportModel objects
	 * may be put in it.
	 */
	private ArrayList items;
	final MenuFragment fragment;

	public TransportAdapter(MenuFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	/**
	 * The argument is copied before clear, so passing the adapter's own list still works; without
	 * the copy, clear would empty it and addAll would add nothing.
	 */
	public void setItems(ArrayList items) {
		ArrayList copy = new ArrayList(items);
		if (this.items == null)
			this.items = new ArrayList();
		else
			this.items.clear();
		this.items.addAll(copy);
		TransportAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	
	/**
	 * Returns null instead of throwing when there is no list or the index is at or past the end.
	 */
	public TransportModel getItemAt(int index){
		if (items != null && index < items.size()) {
			return (TransportModel) items.get(index);
		} else {
			return null;
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row looks up its subviews once and keeps them in a ViewHolder tag; a recycled row
		// reads them back from the tag.
		if (convertView == null) {
			convertView = fragment.activity.getLayoutInflater().inflate(R.layout.layout_row_transport, null);
			holder = new ViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.textTittle);
			holder.stateView = (TextView) convertView.findViewById(R.id.textSate);
			holder.speedView = (TextView) convertView.findViewById(R.id.textSpeed);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iconSOS);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.stateView.setSelected(true);
		holder.speedView.setSelected(true);
		holder.titleView.setSelected(true);

		final TransportModel item = getItemAt(position);
		
		//set background for item
		if (position%2 == 1) {
			// Odd positions are gray and even ones white, e.g. 3 gray and 4 white. The background
			// is set on every bind because a recycled row keeps its old one.
			holder.rowLayout.setBackgroundResource(R.drawable.drawable_row_gray);
		} else {
			holder.rowLayout.setBackgroundResource(R.drawable.drawable_row_white);
		}
		
		// When getItemAt returns null, only the background is reset, and the row keeps the texts
		// of the view it was recycled from.
		if (item != null) {
			int state = item.getStatus();

			holder.stateView.setTypeface(FontUtils.getTypeface(fragment.activity, "Roboto-Regular.ttf"));
			holder.speedView.setTypeface(FontUtils.getTypeface(fragment.activity, "Roboto-Regular.ttf"));
			holder.titleView.setTypeface(FontUtils.getTypeface(fragment.activity, "Roboto-Regular.ttf"));

			holder.stateView.setTextColor(item.getStateColor());
			holder.speedView.setTextColor(item.getStateColor());
			holder.titleView.setTextColor(item.getStateColor());

			holder.titleView.setText(item.getRegNo() + "");

			// State 0 hides the speed. State 1 shows the raw speed plus "km/h", e.g. 40 gives
			// "40km/h". States 2 to 6 show getDisplayName. Any other state keeps the recycled row's
			// state text and speed visibility.
			switch (state) {
			case 0:
				holder.stateView.setText(item.getStateText());
				holder.speedView.setVisibility(View.GONE);
				break;
			case 1:
				holder.stateView.setText(item.getStateText());
				holder.speedView.setVisibility(View.VISIBLE);
				holder.speedView.setText(item.getSpeed() + "km/h");
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				holder.stateView.setText(item.getStateText());
				holder.speedView.setVisibility(View.VISIBLE);
				holder.speedView.setText(item.getDisplayName());
				break;
			default:
				break;
			}
		}
		
		return convertView;
	}
}
