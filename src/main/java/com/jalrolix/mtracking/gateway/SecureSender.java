/*
 * Lazy singleton that forwards encrypted traffic to HttpRequests. sendEncryptedMessage passes the
 * key, token and body to sendSecureRequest, and sendEncryptedCommand calls HttpRequests.logout.
 * Any exception from either call is printed and becomes callback code 7, so callers learn of
 * failures only through that code.
 */
package com.jalrolix.mtracking.gateway;

import android.content.Context;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.request.HttpRequests;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SecureSender extends ActivityHolder {

	static SecureSender instance;
	
	public static SecureSender getInstance() {
		if (instance == null) {
			instance = new SecureSender();
		}
		return instance;
	}
	
	public void sendEncryptedMessage(Context context, String encodedKey, String token, String body, TitleCallback callback) {
		try {
			HttpRequests.sendSecureRequest(context, encodedKey, token, body, callback);
		} catch (InvalidKeyException e) {
			// Every crypto and encoding exception, and any other Exception in the last catch, gets
			// the same code 7, so the separate catches differ only in which one matches.
			callback.onCode(7);			
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			callback.onCode(7);
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			callback.onCode(7);
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			callback.onCode(7);
			e.printStackTrace();
		} catch (BadPaddingException e) {
			callback.onCode(7);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			callback.onCode(7);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onCode(7);
			e.printStackTrace();
		}
	}
	
	public void sendEncryptedCommand(Context context, int result, String message, TitleCallback callback) {
		try {
			HttpRequests.logout(context, result, message, callback);
		} catch (Exception e) {
			callback.onCode(7);
			e.printStackTrace();
		}
	}
	
	
}
