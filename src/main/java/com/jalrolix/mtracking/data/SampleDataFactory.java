/*
 * Makes sample data in memory: forty vehicles spread around one start point, a 1000-point track
 * that steps north, and the ten numbered help entries built from string resources. The methods are
 * static and independent and share no state. Only the help list depends on what it is given, the
 * Resources object.
 */
package com.jalrolix.mtracking.data;

import android.content.res.Resources;
import android.util.Pair;

import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.Random;

public class SampleDataFactory {
	public static ArrayList createSampleTransports() {
		ArrayList transports = new ArrayList();
		TransportModel transport;
		
		// Vehicle i sits i·0.00001 degrees north-east of the base point and reports speed 40 + i,
		// so i = 39 gives latitude 21.032861 and speed 79.
		for (int i = 0; i < 40; i++) {
			transport = new TransportModel();
			transport.setId(i);
			transport.setRegNo("RegisterNo " + i);
			transport.setFactory("Factory " + i);
			transport.setLat(21.032471 + i * 0.00001);
			transport.setLng(105.808983 + i * 0.00001);
			transport.setSpeed((long) (40 + i));
			// Even indices get device type 61 and odd indices get 103, so the two types alternate
			// through the list.
			if((i % 2) == 0) {
				transport.setDeviceType(61);
			} else {
				transport.setDeviceType(103);
			}
			// A new Random is made on each pass, and nextInt(6) yields a state from 0 to 5
			// inclusive, so states differ between calls.
			Random generator = new Random();  
			transport.setState(generator.nextInt(6));
			
			transports.add(transport);
		}
		
		return transports;
	}
	
	public static ArrayList createSampleHistory() {
		ArrayList history = new ArrayList();
		
		LocationRecord data;
		// Only latitude changes, by 0.00002 per record, so the track runs straight north from
		// 21.037107 to 21.057087 at record 999, with the same speed and status text on every
		// point.
		for (int i = 0; i < 1000; i++) {
			data = new LocationRecord(1, 21.037107 +  (i * 0.00002), 105.776111, 1, 40L, "13/5/2014T12h00", "Chạy");
			history.add(data);
		}
		
		return history;
	}
	
	/**
	 * help
	 */
	
    public static ArrayList getHelpItems(Resources resources) {
    	// Each Pair holds a numbered title ("1. " to "10. ") and its description. The number is
    	// added in code, so reordering entries means renumbering them by hand.
    	ArrayList pairs = new ArrayList();
    	Pair item;
    	item = new Pair("1. " + resources.getString(R.string.TEXT_HELP_LOCK),
    			resources.getString(R.string.TEXT_HELP_LOOK_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("2. " + resources.getString(R.string.TEXT_HELP_AUTO_TITLE),
    			resources.getString(R.string.TEXT_HELP_AUTO_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("3. " + resources.getString(R.string.TEXT_HELP_LOCK_MOTO_TITLE),
    			resources.getString(R.string.TEXT_HELP_LOCK_MOTO_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("4. " + resources.getString(R.string.TEXT_HELP_FIND_MOTO_TITLE),
    			resources.getString(R.string.TEXT_HELP_FIND_MOTO_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("5. " + resources.getString(R.string.TEXT_HELP_MONITOR_TITLE),
    			resources.getString(R.string.TEXT_HELP_MONITOR_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("6. " + resources.getString(R.string.TEXT_HELP_PROTECTION_TITLE),
    			resources.getString(R.string.TEXT_HELP_PROTECTION_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("7. " + resources.getString(R.string.TEXT_HELP_SAFE_TITLE),
    			resources.getString(R.string.TEXT_HELP_SAFE_TURN_ON_DESCRIPTION_1));
    	pairs.add(item);
    	item = new Pair("8. " + resources.getString(R.string.TEXT_HELP_SIM_INFO),
    			resources.getString(R.string.TEXT_HELP_SIM_INFO_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("9. " + resources.getString(R.string.TEXT_HELP_COMMANDS),
    			resources.getString(R.string.TEXT_HELP_COMMANDS_DESCRIPTION));
    	pairs.add(item);
    	item = new Pair("10. " + resources.getString(R.string.TEXT_HELP_SERVICES),
    			resources.getString(R.string.TEXT_HELP_SERVICES_DESCRIPTION));
    	pairs.add(item);
    	
    	return pairs;
    }
}
