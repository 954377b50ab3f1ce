/*
 * Turns server JSON into app objects. The typed getters read single fields with defaults, and the
 * parse methods walk arrays, hand each element to the model's own fromJson or updateFromJson, and
 * collect the results in array order. The accessory parser also groups its results by plate.
 * Malformed JSON or an element that is not an object makes a parse method throw JSONException, and
 * no partial list is returned.
 */
package com.jalrolix.mtracking.data;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.jalrolix.mtracking.model.AccessoryMaintenance;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads server replies. The typed getters never throw: a key that is absent or JSON null reads as
 * 0, or "" for strings.
 */
public class JsonUtils {

	public static int getInt(JSONObject json, String key) {
		// A numeric string such as "12" is read as 12; text that is not a number falls back to 0,
		// like an absent key.
		return json.optInt(key, 0);
	}

	public static long getLong(JSONObject json, String key) {
		return json.optLong(key, 0L);
	}

	public static double getDouble(JSONObject json, String key) {
		return json.optDouble(key, 0d);
	}

	public static String getString(JSONObject json, String key) {
		// The isNull check is needed because optString turns a JSON null into the text "null"; a
		// number comes back as its text, e.g. 5 gives "5".
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	/**
	 * Null when the key is absent or is not an array.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json.optJSONArray(key);
	}

	/**
	 * One vehicle per array element, in the order given. A null array gives an empty list.
	 */
	public static ArrayList<TransportModel> parseList(JSONArray array) throws JSONException {
		ArrayList<TransportModel> list = new ArrayList<TransportModel>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				TransportModel transport = new TransportModel();
				transport.fromJson(array.getJSONObject(i));
				list.add(transport);
			}
		}
		return list;
	}

	/**
	 * Accessories due for maintenance, as AccessoriesDialog lists them: one Pair of a vehicle's
	 * plate and its accessories per vehicle, in the order the vehicles first appear.
	 */
	public static ArrayList parseList(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		LinkedHashMap<String, ArrayList<AccessoryMaintenance>> byVehicle = new LinkedHashMap<String, ArrayList<AccessoryMaintenance>>();
		for (int i = 0; i < array.length(); i++) {
			AccessoryMaintenance accessory = new AccessoryMaintenance();
			accessory.fromJson(array.getJSONObject(i));
			// Plates are grouped by equals, so a null plate forms its own group; e.g. plates A, B,
			// A give [(A, [first, third]), (B, [second])].
			if (!byVehicle.containsKey(accessory.getTransportReg())) {
				byVehicle.put(accessory.getTransportReg(), new ArrayList<AccessoryMaintenance>());
			}
			byVehicle.get(accessory.getTransportReg()).add(accessory);
		}
		// A raw list of Pair objects, so callers must cast each element to a Pair of plate and
		// accessory list.
		ArrayList groups = new ArrayList();
		for (Map.Entry<String, ArrayList<AccessoryMaintenance>> group : byVehicle.entrySet()) {
			groups.add(new Pair<String, ArrayList<AccessoryMaintenance>>(group.getKey(), group.getValue()));
		}
		return groups;
	}

	/**
	 * One journey record per array element, in the order given.
	 */
	public static ArrayList<LocationRecord> parseRecords(String data) throws JSONException {
		JSONArray array = new JSONArray(data);
		ArrayList<LocationRecord> list = new ArrayList<LocationRecord>();
		for (int i = 0; i < array.length(); i++) {
			LocationRecord record = new LocationRecord();
			record.updateFromJson(array.getJSONObject(i));
			list.add(record);
		}
		return list;
	}

	/**
	 * Places-style results: each element holds its point as geometry.location.lat / .lng.
	 */
	public static ArrayList<LatLng> parseLatLngs(String results) throws JSONException {
		JSONArray array = new JSONArray(results);
		ArrayList<LatLng> list = new ArrayList<LatLng>();
		for (int i = 0; i < array.length(); i++) {
			// A missing geometry or location object, or a lat or lng that is not a number, throws
			// and fails the whole parse.
			JSONObject location = array.getJSONObject(i).getJSONObject("geometry").getJSONObject("location");
			list.add(new LatLng(location.getDouble("lat"), location.getDouble("lng")));
		}
		return list;
	}
}
