/*
 * Shows AreaUnit labels in an ArrayAdapter while keeping the AreaUnit objects in its own list,
 * with getCount and getItem reading that list instead of the superclass storage.
 */
package com.jalrolix.mtracking.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.model.AreaUnit;

import java.util.ArrayList;

 public class ItemArrayAdapter extends ArrayAdapter {

	ArrayList items;

	public ItemArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
	
      /**
       * Creates the list on first use, then replaces its contents and refreshes.
       */
      public void setItems(ArrayList listData) {
            if(items == null) {
                  items = new ArrayList<AreaUnit>();
            }
            items.clear();
            items.addAll(listData);     
            this.notifyDataSetChanged();
      }

      public AreaUnit getModel(int position){
            return items != null ? (AreaUnit)items.get(position) : null;
      }
      
      public CharSequence getItemText(int position){
            return items != null ? ((AreaUnit)items.get(position)).getLabel() : "";
      }

      @Override
      public int getCount() 
      {
            return items != null ? items.size() : 0;
      }
      
      /**
       * Returns the label, not the AreaUnit; getModel gives the object.
       */
      @Override
	public Object getItem(int position) 
      {
            return this.getItemText(position);
      }

}
