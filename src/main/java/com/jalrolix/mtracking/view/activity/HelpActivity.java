/*
 * Shows help entries as an expandable list. HelpAdapter is filled with items SampleDataFactory
 * reads from resources, and every group is expanded so all entries are visible at once. Tapping
 * the header or pressing back closes the screen.
 */
package com.jalrolix.mtracking.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrolix.mtracking.adapter.HelpAdapter;
import com.jalrolix.mtracking.data.SampleDataFactory;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.ttgpgt.smartmotor.R;

public class HelpActivity extends BABaseActivity {
	TextView headerText;
	ExpandableListView expandableList;
	HelpAdapter helpAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set and the list filled before super.onCreate runs.
		setContentView(R.layout.help_view_new);		
		
		setupList();		
		super.onCreate(savedInstanceState);
	}

	public void setupList(){
		expandableList = (ExpandableListView) findViewById(R.id.lvExp);		
		
		helpAdapter = new HelpAdapter(this);
		helpAdapter.setItems(SampleDataFactory.getHelpItems(getResources()));
		expandableList.setAdapter(helpAdapter);
		int groupCount = helpAdapter.getGroupCount();
		
		// Expands each group from 0 to groupCount - 1; with no groups the loop does nothing.
		for (int i = 0; i < groupCount; i++) {
			expandableList.expandGroup(i);
		}
		
	}
	
	
	public void onClickHeader(View v){
		finish();
	}
	@Override
	public void handleBack() {
		finish();
	}
}
