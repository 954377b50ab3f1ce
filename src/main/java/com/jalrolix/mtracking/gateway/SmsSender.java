/*
 * Lazy singleton that sends vehicle commands either as SMS through the platform SmsManager or over
 * HTTP through HttpRequests. sendModelSms puts the device PIN into a {MK} placeholder, shows a
 * progress message, and texts either the short code or the vehicle's SIM, depending on mode.
 * sendCommandSms, sendMessage and sendMessageWithParams hand off to HttpRequests; sendCommandSms
 * adds the token and user id stored in SharedPrefsHelper.
 */
package com.jalrolix.mtracking.gateway;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.constants.DeviceConstants;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.request.ResultCallback;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;
import com.jalrolix.ttgpgt.smartmotor.R;

public class SmsSender extends ActivityHolder {

	static SmsSender instance;
	
	public static SmsSender getInstance() {
		if (instance == null) {
			instance = new SmsSender();
		}
		return instance;
	}

	public void sendModelSms(MTrackingActivity activity, int mode, TransportModel transport, String message, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		String text = message;
		// inject password if any	
		if (message.contains("{MK}")) {
			// Every {MK} is replaced, by the PIN or by nothing when there is none; with PIN
			// "1234", "{MK}*X#" becomes "1234*X#".
			if (transport.getDevicePin() != null) {
				text = text.replace("{MK}", transport.getDevicePin());				
			} else {
				text = text.replace("{MK}", "");
			}
		}
        // A single space is put in front, so for vehicle id 42 and text "X", mode 2 sends
        // "MTRACKING 42 X", keeping the id and the command apart.
        text =  "" + " " + text;
        
        activity.showProgress(activity.getResources().getString(R.string.SMS_SENDING));
		if (mode == 2) {
			// 6000, MTRACKING idvehicle + command
			sendTextMessage2(DeviceConstants.SMS_SHORT_CODE,
					 "MTRACKING "+transport.getId() + text, sentIntent, deliveryIntent);
		} else {
			// straight to the device's SIM number
			sendTextMessage2(transport.getSimCard(), text, sentIntent, deliveryIntent);
		}
	}

	public void sendCommandSms(Activity activity, TransportModel transport,
			int mode, String message, ResultCallback resultCallback) {
		SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance(activity);
		String token = sharedPrefsHelper.getRequestToken();
		int userId = sharedPrefsHelper.getUserId();
		HttpRequests.sendWithProgress(activity, token, userId, transport.getId(), mode, message, resultCallback);
	}

	/**
	 * The alarm setting of the activity's vehicle, sent over HTTP as a control command: protection
	 * off (UNLOCK) while it is on, else on (LOCK).
	 */
	public void sendAlarmSetting(MTrackingActivity activity, String user, String password, int customerType,
			int customerLevel, TitleCallback callback) {
		String command = activity.transport.getProtectState() == 1 ? "UNLOCK" : "LOCK";
		HttpRequests.sendControlCommand(activity, user, password, activity.transport.getId(), command, callback);
	}

	/**
	 * Replaces only the first "MK", and only when the text contains "MK*": "MK*Hucoi#" with "1234"
	 * gives "1234*Hucoi#", and any other text comes back unchanged.
	 */
	public String replaceMkPrefix(String original, String substring) {
		StringBuilder stringBuilder = new StringBuilder(original);
		if (original.contains("MK*")) {
			stringBuilder.replace(stringBuilder.indexOf("MK"),
					stringBuilder.indexOf("MK") + "MK".length(), substring);
		}
		return stringBuilder.toString();
	}
	
	public void sendTextMessage2(String addr, String body,
			PendingIntent pi, PendingIntent si) {
		 // Sends one plain text with the default service centre; pi is the sent intent and si the
		 // delivery intent, in SmsManager's order.
		 SmsManager smsM = SmsManager.getDefault();
		 smsM.sendTextMessage(addr, null, body, pi, si);
	}
	
	public void sendMessage(Context context, int type, String token, TitleCallback resultCallback) {
		HttpRequests.sendRequest(context, type, token, resultCallback);
	}
	
	public void sendMessageWithParams(Context context, int type, String token, int firstParam, int secondParam, TitleCallback resultCallback) {
		HttpRequests.sendRequest(context, type, token, firstParam, secondParam, resultCallback);
	}
	

}
