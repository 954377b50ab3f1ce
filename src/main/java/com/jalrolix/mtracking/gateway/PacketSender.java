/*
 * Lazy singleton that forwards packet requests to HttpRequests.sendRequest. One form passes
 * command, type, id and user; the other also passes group, token, language and a start and end
 * date.
 */
package com.jalrolix.mtracking.gateway;

import android.content.Context;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.request.HttpRequests;

import java.io.UnsupportedEncodingException;

public class PacketSender extends ActivityHolder {

	static PacketSender instance;
	
	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}
	
	public void sendPacket(Context context, int command, int type, int commandId, String userID, TitleCallback callback) {
		HttpRequests.sendRequest(context, command, type, commandId, userID, callback);
	}
	
	public void sendPacketWithDetails(Context context, int command, int type, int commandId, String userID, String groupID, String token, String langID, int startDate, int endDate, TitleCallback callback) {
		try {
			HttpRequests.sendRequest(context, command, type, commandId, userID, groupID, token, langID, startDate, endDate,callback);
		} catch (UnsupportedEncodingException e) {
			// An UnsupportedEncodingException is only printed, so on that failure the callback is
			// never called.
			e.printStackTrace();
		}
	}	
}
