/*
 * Caches one transport row's child views so createView can refill recycled rows without repeated
 * findViewById lookups.
 */
package com.jalrolix.mtracking.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	public LinearLayout mainLayout;
	public TextView stateView;
	public TextView titleView;
	public ImageView alertIcon;
	public ImageView sosIcon;
	final TransportListAdapter owner;
	
	ViewHolder(TransportListAdapter owner){
		this.owner = owner;
	}
}
