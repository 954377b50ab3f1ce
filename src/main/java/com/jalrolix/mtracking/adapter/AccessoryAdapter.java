/*
 * Feeds an expandable list with accessory maintenance records grouped under a label. Data arrives
 * through setItems as a list of pairs, each a label with its records. getGroupView shows the label
 * after the VEHICLE string, and getChildView fills one row per record with name, kilometre, month,
 * warning and date values. Lookups cast the raw list on each call, so every entry must be such a
 * pair.
 */
package com.jalrolix.mtracking.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.model.AccessoryMaintenance;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

public class AccessoryAdapter extends BaseExpandableListAdapter {

	private Activity context;
	/**
	 * Raw list of Pair<String, ArrayList<AccessoryMaintenance>>, with the group label first and
	 * its records second; it stays null until setItems gets a non-null list.
	 */
	private ArrayList items;


	public AccessoryAdapter(Activity context) {
		this.context = context;
	}

	/**
	 * Copies the given entries into the adapter's own list and refreshes the view; a null argument
	 * is ignored, so the old data stays and no refresh happens.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			if (this.items == null) {
				this.items = new ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>>();
			} else {
				this.items.clear();
			}
			this.items.addAll(items);

			notifyDataSetChanged();

		}
	}

	/**
	 * Takes the pair at grPosition and the record at childPoisition in its list; this is null only
	 * before any items are set, while a position out of range throws from ArrayList.get.
	 */
	public AccessoryMaintenance getItem(int grPosition, int childPoisition) {

		return items != null ? (AccessoryMaintenance) ((ArrayList) ((Pair<String, ArrayList<AccessoryMaintenance>>) items
				.get(grPosition)).second).get(childPoisition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, in line with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		AccessoryMaintenance model = getItem(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated once and reused whenever the list passes the row back as convertView, so
			// everything below is rebound on each call.
			convertView = inflater.inflate(R.layout.list_item_accessory, null);
		}
		TextView tvAccessoryName = (TextView) convertView
				.findViewById(R.id.valueAccessoryName);
		TextView tvMaintenanceKm = (TextView) convertView
				.findViewById(R.id.valueMaintainKm);
		TextView tvMaintenanceMonth = (TextView) convertView
				.findViewById(R.id.valueMaintainMonth);
		TextView tvKmWarningBefore = (TextView) convertView
				.findViewById(R.id.valueKmWarningBefore);
		TextView tvDayWarningBefore = (TextView) convertView
				.findViewById(R.id.valueDayWarningBefore);
		TextView tvMaintenanceDate = (TextView) convertView
				.findViewById(R.id.valueMaintainDate);

		TextView tvMaintenanceKmTitle = (TextView) convertView
				.findViewById(R.id.titleMaintainKm);
		TextView tvMaintenanceMonthTitle = (TextView) convertView
				.findViewById(R.id.titleMaintainMonth);
		TextView tvKmWarningBeforeTitle = (TextView) convertView
				.findViewById(R.id.titleKmWarningBefore);
		TextView tvDayWarningBeforeTitle = (TextView) convertView
				.findViewById(R.id.titleDayWarningBefore);
		TextView tvMaintenanceDateTitle = (TextView) convertView
				.findViewById(R.id.titleMaintainDate);

		// Fonts are set on every bind: bold for the name and field titles, regular for the values.
		tvAccessoryName.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		tvMaintenanceKm.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.ttf"));
		tvMaintenanceMonth.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.ttf"));
		tvKmWarningBefore.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.ttf"));
		tvDayWarningBefore.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.ttf"));
		tvMaintenanceDate.setTypeface(FontUtils.getTypeface(context, "Roboto-Regular.ttf"));
		tvMaintenanceKmTitle.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		tvMaintenanceMonthTitle.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		tvKmWarningBeforeTitle.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		tvDayWarningBeforeTitle.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		tvMaintenanceDateTitle.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));

		// With a null model the value fields are left as they were, so a recycled row would keep
		// its earlier text.
		if (model != null) {
			// Appending an empty string turns each value into text, so a null value shows as the
			// word null.
			tvAccessoryName.setText(model.getAccessoryName() + "");
			tvMaintenanceKm.setText(model.getMaintenanceKm() + "");
			tvMaintenanceMonth.setText(model.getMaintenanceMonth() + "");
			tvKmWarningBefore.setText(model.getKmWarningBefore() + "");
			tvDayWarningBefore.setText(model.getDayWarningBefore() + "");
			tvMaintenanceDate.setText(model.getMaintenanceDate() + "");

		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Size of the record list in the group's pair; zero before any items are set.
		return items != null ? ((ArrayList) ((Pair<String, ArrayList<AccessoryMaintenance>>) items
				.get(groupPosition)).second).size() : 0;
	}

	public String getGroupText(int groupPosition) {
		return items != null ? (String) ((Pair<String, ArrayList<AccessoryMaintenance>>) items
				.get(groupPosition)).first : null;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getGroupText(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = this.getGroupText(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}

		ImageView iconExpand = (ImageView) convertView
				.findViewById(R.id.iconExpand);
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(FontUtils.getTypeface(context, "Roboto-Bold.ttf"));
		// The header is the VEHICLE string, a space and the group label, so a label of 12 reads as
		// that string followed by " 12".
		lblListHeader.setText(context.getResources().getString(
				R.string.VEHICLE)
				+ " " + headerTitle);

		// The icon is set on each bind because recycled group views may carry the other state.
		if (isExpanded)
			iconExpand.setImageResource(R.drawable.icon_expand_opend);
		else
			iconExpand.setImageResource(R.drawable.icon_expand_closed);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
