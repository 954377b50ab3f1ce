/*
 * Shows DeviceStatus entries as checkable groups and children, and each checkbox writes its state
 * into the model's visible flag. The data is a list of pairs, with the group status first and its
 * child list second. Group and child rows both keep their CheckBox in a CheckHolder, store the
 * bound model as its tag and share one listener, which updates the flag and redraws the list.
 * getCheckedGroups and getCheckedItems read the flags back.
 */
package com.jalrolix.mtracking.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.model.DeviceStatus;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

 public class CommandCheckAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private ArrayList groups;
	/**
	 * Shared by every row; it finds the model through the checkbox tag, so the tag must be a
	 * DeviceStatus before this listener can fire.
	 */
	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView,
	            boolean isChecked) {
	    	
	    	DeviceStatus model = (DeviceStatus)buttonView.getTag();
	    	model.setVisible(isChecked);
	    	
	    	notifyDataSetChanged();
	    }
	};
	

	public CommandCheckAdapter(Context context, ArrayList groups){
		this.context = context;
		setItems(groups);
	}
	
	public CommandCheckAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Copies the pairs into the adapter's own list, replacing any earlier contents, and refreshes
	 * the view.
	 */
	public void setItems(ArrayList groups) {
	    if(this.groups == null) {
	    	this.groups = new ArrayList<Pair<DeviceStatus, ArrayList<DeviceStatus>>>();	
	    } else {
	    	this.groups.clear();
	    }
	    
	    this.groups.addAll(groups);
	    notifyDataSetChanged();
	}
	
	/**
	 * Returns the pairs, not DeviceStatus objects, whose group is checked or that have at least
	 * one checked child; the break adds each pair at most once. For example, an unchecked group
	 * whose children are checked, unchecked, checked is added once.
	 */
	public ArrayList getCheckedGroups() {
		ArrayList result = new ArrayList<DeviceStatus>();
		
		for (Object object : groups) 
		{
			Pair<DeviceStatus, ArrayList<DeviceStatus>> groupItem = (Pair<DeviceStatus, ArrayList<DeviceStatus>>)object;
			if (groupItem.first.isVisible()) {
				result.add(groupItem);
			} else {
				ArrayList<DeviceStatus> children = groupItem.second;
				if (children != null) {
					for (DeviceStatus status : children) {
						if (status.isVisible()) {
							result.add(groupItem);
							break;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Flattens every checked model in list order, the group before its children; a checked group
	 * and its checked children are all included.
	 */
	public ArrayList getCheckedItems() {
		ArrayList result = new ArrayList<DeviceStatus>();
		
		for (Object object : groups) 
		{
			Pair<DeviceStatus, ArrayList<DeviceStatus>> groupItem = (Pair<DeviceStatus, ArrayList<DeviceStatus>>)object;
			
			DeviceStatus groupModel = groupItem.first;
			if (groupModel.isVisible()) {
				result.add(groupModel);
			}
			
			ArrayList<DeviceStatus> children = groupItem.second;
			if (children != null) {
				for (DeviceStatus status : children) {
					if (status.isVisible()) {
						result.add(status);
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns null when the group's child list is null or empty, otherwise the child at
	 * childPoisition.
	 */
	public DeviceStatus getItem(int grPosition, int childPoisition){
        Pair<DeviceStatus, ArrayList<DeviceStatus>> groupItem = (Pair<DeviceStatus, ArrayList<DeviceStatus>>)groups.get(grPosition);
        DeviceStatus element = null;
		if (groupItem != null) {
			ArrayList<DeviceStatus> children = groupItem.second;
			if (children != null && children.size() != 0) {
				element = children.get(childPoisition);
				if (element == null) {
					element = null;
				}
			}
		}
		
		return element;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		DeviceStatus model = getItem(groupPosition, childPosition);
		CheckHolder checkHolder;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_command_child, null);
			
			// A holder is made only for a newly inflated row and stored as its tag, so recycled
			// rows reuse the same CheckBox reference.
			checkHolder = new CheckHolder(this);
			checkHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox); 
			
			convertView.setTag(checkHolder);
		} else {
			checkHolder = (CheckHolder)convertView.getTag();
		}
		
		
		
		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

		// Hides the row's icon image; selection shows through the CheckBox instead.
		ImageView checkBox = (ImageView) convertView.findViewById(R.id.icon);
		checkBox.setVisibility(View.GONE);

		// The tag is set before setChecked so that a listener left from an earlier bind, if it
		// fires, writes the new model's own state back to that model rather than to the row's
		// previous model.
		checkHolder.checkBox.setTag(model); 
		checkHolder.checkBox.setChecked(model.isVisible());
		checkHolder.checkBox.setOnCheckedChangeListener(checkListener);
		
		txtListChild.setText(model.getSubtitle());
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero when the pair or its child list is missing or empty, otherwise the list size.
		Pair<DeviceStatus, ArrayList<DeviceStatus>> groupItem = (Pair<DeviceStatus, ArrayList<DeviceStatus>>)groups.get(groupPosition);
		if (groupItem != null) {
			ArrayList<DeviceStatus> children = groupItem.second;
			if (children != null && children.size() != 0) {
				return children.size();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns the pair's group status, or null when the pair is null.
	 */
	public DeviceStatus getGroupItem(int groupPosition){
		Pair<DeviceStatus, ArrayList<DeviceStatus>> groupItem = (Pair<DeviceStatus, ArrayList<DeviceStatus>>)groups.get(groupPosition);
		if (groupItem != null) {
			DeviceStatus status = groupItem.first;
			if (status != null) {
				return status;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
			return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DeviceStatus item = this.getGroupItem(groupPosition);
		String headerTitle = item.getSubtitle();
		
		CheckHolder checkHolder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_command_parent, null);
			
			checkHolder = new CheckHolder(this);
			checkHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			
			convertView.setTag(checkHolder);
		} else {
			checkHolder = (CheckHolder)convertView.getTag();
		}

		ImageView iconExpand = (ImageView) convertView.findViewById(R.id.iconExpand);		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		// Same tag, then check, then listener order as in child rows, bound to the group's own
		// status.
		checkHolder.checkBox.setTag(item); 
		checkHolder.checkBox.setChecked(item.isVisible());
		checkHolder.checkBox.setOnCheckedChangeListener(checkListener);
		
		// Without children the expand icon is made invisible rather than gone, so it still takes
		// up its space.
		if(!item.hasChildren()){
			iconExpand.setImageResource(R.drawable.icon_expand_opend);
			iconExpand.setVisibility(View.INVISIBLE);
		}
		else
		{
			iconExpand.setVisibility(View.VISIBLE);
			if(isExpanded)
				iconExpand.setImageResource(R.drawable.icon_expand_opend);
			else
				iconExpand.setImageResource(R.drawable.icon_expand_closed);
		}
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
