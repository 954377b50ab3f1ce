/*
 * Caches one transport row's subviews so TransportAdapter.getView looks them up only once per
 * inflated row.
 */
package com.jalrolix.mtracking.view.captcha;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	final TransportAdapter adapter;
	public TextView titleView;
	public TextView stateView;
	public TextView speedView;
	public LinearLayout rowLayout;
	public ImageView iconView;

	ViewHolder(TransportAdapter adapter) {
		this.adapter = adapter;
	}
}
