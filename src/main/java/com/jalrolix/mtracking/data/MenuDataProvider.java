/*
 * Builds the fixed option lists that screens bind to: place categories, number and map-provider
 * choices, sample accessory data, the device-setting tree, payment periods and splash pages. Every
 * method is static, starts from a new ArrayList on each call and shares no state, so callers may
 * change the returned list freely. Methods that need localized text read it either from the
 * Context they are given or from the context held by the GlobalInfo singleton, so that singleton
 * must already hold a context before those methods are called.
 */
package com.jalrolix.mtracking.data;

import android.content.Context;
import android.util.Pair;

import com.jalrolix.maps.geocoding.PoiCategory;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.model.AccessoryMaintenance;
import com.jalrolix.mtracking.model.AreaUnit;
import com.jalrolix.mtracking.model.DeviceStatus;
import com.jalrolix.mtracking.model.IdNamePair;
import com.jalrolix.mtracking.model.LocationItem;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.Date;

public class MenuDataProvider {
	public static final String CURRENCY = "VNĐ";
	/**
	 * Thirty seconds, given in milliseconds.
	 */
	public static final int TIMEOUT_MS = 30000;
	
	/**
	 * Each LocationItem pairs a title, its position (0 to 2), the PoiCategory to search, a
	 * lowercase key and the marker drawable, so the list order matches the position argument.
	 */
	public static ArrayList getPlaceCategories() {
		ArrayList categories = new ArrayList();

		categories.add(new LocationItem(TitleConfig.titleFuel, 0, PoiCategory.GAS_STATION, "gas_station", R.drawable.marker_fuel));
		categories.add(new LocationItem(TitleConfig.titleAtm, 1, PoiCategory.ATM, "atm", R.drawable.marker_atm));
		categories.add(new LocationItem(TitleConfig.titleBank, 2, PoiCategory.BANK, "bank", R.drawable.marker_bank));

		return categories;
	}
	
	/**
	 * Holds the options 1 to 10: loop index i gives AreaUnit(i + 1), so i = 0 yields 1 and i = 9
	 * yields 10.
	 */
	public static ArrayList getNumberOptions(Context context) {
		ArrayList result = new ArrayList();

		for (int i = 0; i < 10; i++) {
			AreaUnit opt = new AreaUnit(i + 1);
			result.add(opt);
		}

		return result;
	}
	
	/**
	 * The ids 0 and 1 follow list order, so a stored id can also serve as the list position.
	 */
	public static ArrayList getMapProviders() {
		ArrayList result = new ArrayList();

		AreaUnit option = new AreaUnit(0, "Viettel Map");
		result.add(option);
		option = new AreaUnit(1, "Google Map");
		result.add(option);

		return result;
	}
	
	/**
	 * Sample data: ten accessories with ids 0 to 9, each wrapped in a Pair whose first element is
	 * its name, for lists that show a label and keep the object.
	 */
	public static ArrayList getAccessories() {
		ArrayList result = new ArrayList();

		for (int i = 0; i < 10; i++) {
			AccessoryMaintenance accessory = new AccessoryMaintenance();
			accessory.setAccessoryMaintenanceId(i);
			accessory.setAccessoryName("Accessory " + i);
			accessory.setDescription("Description " + i);
			// The date is taken from the current time on each call, not from stored data.
			accessory.setMaintenanceDate(StringUtils.formatDate("HH:mm:ss dd/MM/yyyy", new Date()));

			Pair pair = new Pair(accessory.getAccessoryName(), accessory);
			result.add(pair);
		}

		return result;
	}
	
	/**
	 * Sample data: four groups labelled "thứ 1" to "thứ 4", each holding two accessories with ids
	 * 0 and 1, so ids repeat across groups and cannot identify an item on their own.
	 */
	public static ArrayList getPartGroups() {
		ArrayList result = new ArrayList();

		for (int i = 0; i < 4; i++) {
			ArrayList group = new ArrayList();
			for (int j = 0; j < 2; j++) {
				AccessoryMaintenance accessory = new AccessoryMaintenance();
				accessory.setAccessoryMaintenanceId(j);
				accessory.setAccessoryName("Linh kiện " + (j + 1));
				accessory.setMaintenanceDate(StringUtils.formatDate("HH:mm:ss dd/MM/yyyy", new Date()));

				group.add(accessory);
			}

			Pair pair = new Pair("thứ " + (i + 1), group);
			result.add(pair);
		}

		return result;
	}
	
	/**
	 * Builds a two-level settings list of Pair(root, children). Roots pass their position (0 to 5)
	 * and 4, and children pass their parent's position and a slot from 0 to 3. Trace: with
	 * deviceType 2 there are six roots, four of them expandable with four children each. With
	 * deviceType 1 and deviceStatus 1 there are six roots, but only the vibrate root has children,
	 * and it has two. Any other input gives four roots, starting at position 2.
	 */
	public static ArrayList getSettingItems(final int transportType, final int deviceType, final int deviceStatus) {
		ArrayList result = new ArrayList();

		DeviceStatus root = null;
		ArrayList children = null;

		if(deviceType == 2
				|| (deviceType == 1 && deviceStatus == 1)) {
			root = new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_get_param_password), 0, 4,
					"PSW", 2, transportType);
			// The first two roots carry null children, while later roots carry a list that may be
			// empty, so consumers must handle both.
			result.add(new Pair(root, null));	
		}

		if(deviceType == 2
				|| (deviceType == 1 && deviceStatus == 1)) {
			root = new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_get_param_owner_number), 1, 4,
					"USER", 2, transportType);
			result.add(new Pair(root, null));
		}

		root = new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_get_param_vibrate_alert), 2, 4,
				deviceType == 2 ? "VIB" : "VIBALARMON", 2, transportType);
		// The vibrate root is marked expandable for every deviceType, because its host and call
		// children are always added.
		root.setExpandable(true);
		children = new ArrayList();
		if(deviceType == 2) {
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_sms_title), 2, 0,
					"VIBSMS", 2, transportType));	
		}
		children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_set_send_host_title), 2, 1,
				deviceType == 2 ? "VIBSERVER" : "VIBS", 2, transportType));	
		children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_set_call_owner_title), 2, 2,
				"VIBCALL", 2, transportType));	
		if(deviceType == 2) {
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_siren_title), 2, 3,
					"VIBSIREN", 2, transportType));
		}
		result.add(new Pair(root, children));

		// khóa
		root = new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_set_acc_title), 3, 4,
				deviceType == 2 ? "ACCALARM" : "ACCALARMON", 2, transportType);
		// For deviceType other than 2 this root stays non-expandable with an empty child list.
		children = new ArrayList();
		if(deviceType == 2) {
			root.setExpandable(true);
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_sms_title), 3, 0,
					"ACCSMS", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_host_title), 3, 1,
					"ACCSERVER", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_call_owner_title), 3, 2,
					"ACCCALL", 2, transportType));		
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_siren_title), 3, 3,
					"ACCSIREN", 2, transportType));	
		}
		result.add(new Pair(root, children));

		// phạm vi di chuyển
		root = new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_set_illegal_move_detail), 4, 4,
				deviceType == 2 ? "RADIUS" : "RAD", 2, transportType);
		children = new ArrayList();
		if(deviceType == 2) {
			root.setExpandable(true);
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_sms_title), 4, 0,
					"RADSMS", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_host_title), 4, 1,
					"RADSERVER", 2, transportType));		
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_call_owner_title), 4, 2,
					"RADCALL", 2, transportType));		
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_siren_title), 4, 3,
					"RADSIREN", 2, transportType));	
		}
		result.add(new Pair(root, children));

		// quá tốc độ
		root = new DeviceStatus(GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_set_overspeed_title), 5, 4,
				"SPEED", 2, transportType);
		children = new ArrayList();
		if(deviceType == 2) {
			root.setExpandable(true);
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_sms_title), 5, 0,
					"SPEEDSMS", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_send_host_title), 5, 1,
					"SPEEDSERVER", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_call_owner_title), 5, 2,
					"SPEEDCALL", 2, transportType));	
			children.add(new DeviceStatus(GlobalInfo.getInstance().getContext()
					.getResources().getString(R.string.text_set_siren_title), 5, 3,
					"SPEEDSIREN", 2, transportType));	
		}
		result.add(new Pair(root, children));

		return result;
	}
	
	/**
	 * Each id is the period length in months (1, 2, 3, 6, 12). The 12-month entry is labelled "1"
	 * plus the year string rather than "12 months", so code should read the id, not the label.
	 */
	public static ArrayList getPaymentPeriods() {
		ArrayList result = new ArrayList();

		AreaUnit period = new AreaUnit(1, "1 " + GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_payment_month));
		result.add(period);
		period = new AreaUnit(2, "2 " + GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_payment_month));
		result.add(period);
		period = new AreaUnit(3, "3 " + GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_payment_month));
		result.add(period);
		period = new AreaUnit(6, "6 " + GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_payment_month));
		result.add(period);
		period = new AreaUnit(12, "1 " + GlobalInfo.getInstance().getContext()
				.getResources().getString(R.string.text_payment_year));
		result.add(period);

		return result;
	}
	
	/**
	 * Each IdNamePair links a splash drawable to its description, read from the Context passed in,
	 * so three pages appear in fixed order.
	 */
	public static ArrayList getSplashPages(Context context) {
		ArrayList pages = new ArrayList();

		pages.add(new IdNamePair(R.drawable.splash1, context.getResources()
				.getString(R.string.splash_descript1)));
		pages.add(new IdNamePair(R.drawable.splash2, context.getResources()
				.getString(R.string.splash_descript2)));
		pages.add(new IdNamePair(R.drawable.splash3, context.getResources()
				.getString(R.string.splash_descript3)));

		return pages;
	}
}
