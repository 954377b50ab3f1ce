/*
 * Caches a row's CheckBox together with the adapter that created the row.
 */
package com.jalrolix.mtracking.adapter;

import android.widget.CheckBox;

class CheckHolder {


	CheckBox checkBox;
	final CommandCheckAdapter owner;

	CheckHolder(CommandCheckAdapter adapter)
	{
		owner = adapter;
	}

	

}
