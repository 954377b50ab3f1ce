/*
 * Shows a list of text pairs as expandable entries: each pair's first string is a group header and
 * its second string is the single child row beneath it. setItems copies the pairs in, and the
 * group and child lookups read the same pair by group position.
 */
package com.jalrolix.mtracking.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

public class HelpAdapter extends BaseExpandableListAdapter {

	/**
	 * Raw list of Pair<String, String>; null until setItems gets a non-null list.
	 */
	private ArrayList items;
	private Context context;

	public HelpAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the entries with the given ones and refreshes; a null list is ignored and leaves
	 * the old entries in place.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			if (this.items == null) {
				this.items = new ArrayList<Pair<String, String>>();
			} else {
				this.items.clear();
			}
			this.items.addAll(items);

			notifyDataSetChanged();

		}
	}

	/**
	 * The child position is not used: the text is always the pair's second string, matching the
	 * single child per group.
	 */
	public String getChildText(int groupPosition, int childPosition) {
		return items != null ? (String) ((Pair<String, String>) items
				.get(groupPosition)).second : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildText(groupPosition, childPosition);
	}

	/**
	 * Child ids are positions, always 0 here since each group has one child.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		String model = getChildText(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_help, null);
		}
		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);
		txtListChild.setText(model);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the pair's second string.
		return 1;
	}

	public String getGroupText(int groupPosition) {
		return items != null ? (String) ((Pair<String, String>) items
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
		// Headers are drawn in bold with the default typeface.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		// The expand icon is set on every bind because group views are recycled.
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
