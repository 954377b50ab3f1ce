/*
 * Reads localized strings through GlobalInfo's context, and rewrites or checks phone numbers as
 * plain text; it holds no state of its own.
 */
package com.jalrolix.mtracking.data;

import com.jalrolix.mtracking.GlobalInfo;

/**
 * String resources and phone numbers.
 */
public class Encoder {

	public static String getString(int resId) {
		return GlobalInfo.getInstance().getContext().getResources().getString(resId);
	}

	/**
	 * A national number to the international form the devices use: blanks and a leading "+" go,
	 * a leading 0 becomes 84, e.g. "0912 345 678" gives "84912345678".
	 */
	public static String formatPhoneNumber(String phone) {
		if (phone == null) return "";
		// Separators are removed anywhere in the text, not only at the start, e.g. "+84
		// 912-345-678" gives "84912345678".
		String digits = phone.replaceAll("[\\s.+-]", "");
		return digits.startsWith("0") ? "84" + digits.substring(1) : digits;
	}

	/**
	 * A national (0…) or international (84… or +84…) number of 9 or 10 digits after the prefix.
	 */
	public static boolean isValidPhoneNumber(String phone) {
		// The whole text must match, so separators fail: "0912 345 678" is rejected, though
		// formatPhoneNumber accepts it.
		return phone != null && phone.matches("(\\+?84|0)\\d{9,10}");
	}
}
