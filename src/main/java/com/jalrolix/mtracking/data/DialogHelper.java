/*
 * Builds and shows AlertDialogs titled with the app name by default, and turns button presses into
 * calls on the caller's SimpleCallback or ToggleCallback. Each call builds a new dialog and shows
 * it at once. The standard buttons dismiss the dialog after their listener runs. Most methods skip
 * showing when the activity is finishing, which avoids attaching a window to an activity on its
 * way out.
 */
package com.jalrolix.mtracking.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

public class DialogHelper {

	/**
	 * Yes calls callback.onTick and No does nothing. Because the dialog is cancelable, back or an
	 * outside tap also closes it without calling any callback.
	 */
	public static void showQuitDialog(final Activity activity, final SimpleCallback callback) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(activity.getResources().getString(R.string.APP_NAME));
		alertDialog.setMessage(activity.getResources().getString(R.string.text_quit_app));
		alertDialog.setCancelable(true);
		alertDialog.setNegativeButton(activity.getResources().getString(R.string.no), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setPositiveButton(activity.getResources().getString(R.string.yes), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onTick();
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.setCancelable(true);
		alert.show();
	}

	/**
	 * Shows msg with yes and no buttons, where yes maps to callback.onShow and no maps to
	 * callback.onHide. Cancelling calls neither, and callback must be non-null whenever a button
	 * is pressed.
	 */
	public static void showMessageDialog(final Activity activity, final String msg, final ToggleCallback callback) {
		if (!activity.isFinishing()) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(activity.getResources().getString(R.string.APP_NAME));
			alertDialog.setMessage(msg);
			alertDialog.setCancelable(true);
			alertDialog.setNegativeButton(activity.getResources().getString(R.string.no), new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onHide();
				}
			});
			alertDialog.setPositiveButton(activity.getResources().getString(R.string.yes), new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onShow();
				}
			});
			AlertDialog alert = alertDialog.create();
			alert.setCancelable(true);
			alert.show();
		}
	}

	/**
	 * Shows the ERROR_LOAD_DATA text, with Reload mapped to onShow and Quit mapped to onHide;
	 * cancelling calls neither.
	 */
	public static void showErrorDialog(final Activity activity, final String msg, final ToggleCallback callback) {
		if (!activity.isFinishing()) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(activity.getResources().getString(R.string.APP_NAME));
			alertDialog.setMessage(activity.getResources().getString(R.string.ERROR_LOAD_DATA));
			alertDialog.setCancelable(true);
			alertDialog.setNegativeButton(activity.getResources().getString(R.string.QUIT_APP), new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onHide();
				}
			});
			alertDialog.setPositiveButton(activity.getResources().getString(R.string.RELOAD), new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onShow();
				}
			});
			AlertDialog alert = alertDialog.create();
			alert.setCancelable(true);
			alert.show();
		}
	}

	/**
	 * The dialog is not cancelable, so the close button is the only way out; it calls
	 * callback.onTick when callback is non-null. With isTitle false no title is set; otherwise a
	 * null or empty title falls back to the app name.
	 */
	public static void showAlertDialog(Activity activity, boolean isTitle, String title, String msg, String buttonTitle, final SimpleCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (isTitle) {
			if (title == null || title.length() == 0) {
				builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
			} else {
				builder.setTitle(title);
			}
		}
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton(activity.getResources().getString(R.string.close_button), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (callback != null) callback.onTick();
			}
		});
		if (activity != null && !activity.isFinishing()) builder.show();
	}

	/**
	 * Works like showAlertDialog but always sets a title, using the app name when title is null or
	 * empty.
	 */
	public static void showSimpleAlert(Activity activity, String title, String msg, String buttonTitle, final SimpleCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (title == null || title.length() == 0) {
			builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
		} else {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton(activity.getResources().getString(R.string.close_button), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (callback != null) callback.onTick();
			}
		});
		if (activity != null && !activity.isFinishing()) builder.show();
	}

}
