/*
 * Builds an expandable list of DeviceCommand objects grouped by their command type. setItems fills
 * groupKeys and groups together, and every lookup goes from a group position to a key in groupKeys
 * and then to that key's list in groups. Group headers take their text from Constants.getTypeName
 * for the key, and child rows show the command name.
 */
package com.jalrolix.mtracking.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.model.DeviceCommand;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.HashMap;

 /**
  * Groups DeviceCommand items by getCommandType(). groupKeys fixes the group order, and groups maps each
  * type to its list.
  */
 public class GroupedItemAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	/**
	 * Raw map from command type to its list of DeviceCommand objects; setItems keeps it in step
	 * with groupKeys.
	 */
	private HashMap groups;
	/**
	 * Command types in first-seen order; a group position indexes this list.
	 */
	private ArrayList groupKeys;
	


	public GroupedItemAdapter(Context context, ArrayList items){
		this.context = context;
		setItems(items);
	}
	
	public GroupedItemAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Rebuilds both structures from scratch and refreshes the list; an empty or null input still
	 * yields groups 0 and 1.
	 */
	public void setItems(ArrayList items) {
	    if(groupKeys == null) {
	    	groupKeys = new ArrayList<Integer>();	
	    } else {
	    	groupKeys.clear();
	    }
	    
	    if(groups == null) {
	    	groups = new HashMap();	
	    } else {
	    	groups.clear();
	    }
	    if (items != null)
	    {
		    // These flags record whether a real type 1 or type 0 group was seen, so placeholders
		    // are added only for the missing ones, after all real groups. For types 2, 0 the keys
		    // end as 2, 0, 1; for an empty list they end as 1, 0.
		    boolean hasMoving = false;
		    boolean hasStopping = false;
		    for (Object object : items) {
		        DeviceCommand p = (DeviceCommand) object;
		        		        
				// A command whose type already has a list is appended to it, keeping input order
				// within the group.
				if (groups.containsKey(p.getCommandType())) {
					((ArrayList) groups.get(p.getCommandType())).add(p);					
				}
				else {
					if (p.getCommandType() == 0)
				    {
				    	hasStopping = true;
				    }
					if (p.getCommandType() == 1)
				    {
				    	hasMoving = true;
				    }
					groupKeys.add(p.getCommandType());
					
					ArrayList groupItems = new ArrayList<DeviceCommand>();
					groupItems.add(p);
					
					groups.put(p.getCommandType(), groupItems);
				}
		    }
	
		    // groups 1 and 0 always exist, with a placeholder item when empty
		    if (!hasMoving ){
		    	groupKeys.add(1);
		    	
		    	ArrayList groupItems = new ArrayList<DeviceCommand>();
		    	DeviceCommand command = new DeviceCommand();
		    	// The placeholder gets commandId -1 and the NO_DATA string as its name, which is
		    	// what its child row displays.
		    	command.setCommandId(-1);
		    	command.setCommandName(context.getResources().getString(R.string.NO_DATA));
		    	groupItems.add(command);
				
				groups.put(1, groupItems);
		    }
		    
		    if (!hasStopping)
		    {
		    	groupKeys.add(0);
		    	
		    	ArrayList groupItems = new ArrayList<DeviceCommand>();
		    	DeviceCommand command = new DeviceCommand();
		    	command.setCommandId(-1);
		    	command.setCommandName(context.getResources().getString(R.string.NO_DATA));
		    	groupItems.add(command);
				
				groups.put(0, groupItems);
		    }
	    } 
	    else {
	    	notifyDataSetChanged();
	    	// With null input the order is 0 then 1, unlike the empty-list case where 1 comes
	    	// first.
	    	groupKeys.add(0);
	    	
	    	ArrayList groupItems = new ArrayList<DeviceCommand>();
	    	DeviceCommand command = new DeviceCommand();
	    	command.setCommandId(-1);
			command.setCommandName(context.getResources().getString(R.string.NO_DATA));
	    	groupItems.add(command);
			
			groups.put(0, groupItems);
			
			groupKeys.add(1);
	    	
	    	ArrayList groupItems1 = new ArrayList<DeviceCommand>();
	    	DeviceCommand command1 = new DeviceCommand();
	    	command1.setCommandId(-1);
			command1.setCommandName(context.getResources().getString(R.string.NO_DATA));
	    	groupItems1.add(command1);
			
			groups.put(1, groupItems1);
	      
	    }
	    
	    
	    notifyDataSetChanged();
	}

	public DeviceCommand getItem(int grPosition, int childPoisition){
		// Maps the group position to its type through groupKeys, then takes the child from that
		// type's list; positions out of range throw.
		return (DeviceCommand)((ArrayList)groups.get(groupKeys.get(grPosition))).get(childPoisition);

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

		DeviceCommand model = getItem(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);

		// Hides the row's icon image so only the command name shows.
		ImageView checkBox = (ImageView) convertView.findViewById(R.id.icon);
		checkBox.setVisibility(View.GONE);

		txtListChild.setText(model.getCommandName());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Guards the position and both structures, returning 0 instead of throwing.
		if (groupKeys != null && groupPosition < groupKeys.size()) {
            Integer group = (Integer) groupKeys.get(groupPosition);

            if(groups != null && group != null) { 
            	ArrayList chlids = (ArrayList)groups.get(group);
                return chlids == null ? 0 : chlids.size();
            }
        }
		return 0;
	}
	
	public Integer getGroupKey(int groupPosition){
		// Out of range or before setItems this gives 0, the same key as a real type 0 group.
		return (groupKeys != null && groupPosition < groupKeys.size()) ? ((Integer) groupKeys.get(groupPosition)).intValue() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getGroupKey(groupPosition);
	}

	@Override
	public int getGroupCount() {
			return groupKeys != null ? groupKeys.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header is the type name that Constants gives for this group's key.
		String headerTitle = Constants.getTypeName(this.getGroupKey(groupPosition));

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}

		ImageView iconExpand = (ImageView) convertView.findViewById(R.id.iconExpand);		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
				
				
		if(isExpanded)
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
