/*
 * Fills static title strings from resources, so other code can read them without a Context.
 */
package com.jalrolix.mtracking.data;

import android.content.Context;
import android.content.res.Resources;

import com.jalrolix.ttgpgt.smartmotor.R;

public class TitleConfig {
	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
	public static String titleDefault, titleAlt, titleFuel, titleAtm, titleBank, titleOther;

	/**
	 * MODE_FIRST and MODE_SECOND assign the same three strings, and any other mode leaves every
	 * field unchanged. titleDefault, titleAlt and titleOther are never assigned here.
	 */
	public static void loadTitles(Context context, int mode) {
		Resources res = context.getResources();
		switch (mode) {
			case MODE_FIRST:
				titleFuel = res.getString(R.string.text_tittle_fuel);
				titleAtm = res.getString(R.string.text_tittle_atm);
				titleBank = res.getString(R.string.text_tittle_bank);
				break;
			case MODE_SECOND:
				titleFuel = res.getString(R.string.text_tittle_fuel);
				titleAtm = res.getString(R.string.text_tittle_atm);
				titleBank = res.getString(R.string.text_tittle_bank);
				break;
		}
	}
}
