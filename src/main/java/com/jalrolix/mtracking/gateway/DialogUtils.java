/*
 * Static helpers that build and show modal AlertDialogs and route button taps to callbacks. Each
 * dialog has the app name or a given label as its title. Every dialog is made non-cancelable, so a
 * back press or an outside tap does not close it. The confirm dialogs call ToggleCallback.onShow
 * for the positive button and onHide for the negative one. The quit and message dialogs call
 * SimpleCallback.onTick from their positive button.
 */
package com.jalrolix.mtracking.gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

public class DialogUtils {

	public static void showQuitDialog(Activity activity, final SimpleCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
		builder.setMessage(activity.getResources().getString(R.string.text_quit_app));
		builder.setCancelable(false);
		// The No button's listener is empty: the dialog just closes and the callback is not told.
		builder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

            }
		});
		builder.setPositiveButton(activity.getResources().getString(R.string.yes),

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onTick();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	public static void showConfirmDialog(Activity activity, String title,
			final ToggleCallback callback) {
		// Showing a dialog on a finishing activity can fail with a window error, so the dialog is
		// skipped and neither callback ever runs.
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
			builder.setMessage(title);
			builder.setCancelable(false);
			builder.setNegativeButton(activity.getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onHide();
						}
					});
			builder.setPositiveButton(activity.getResources().getString(R.string.yes),

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onShow();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * Works like showConfirmDialog, but the caller supplies both button texts: btnLeftTxt becomes
	 * the negative button (onHide) and btnRightTxt the positive one (onShow).
	 */
	public static void showCustomConfirmDialog(Activity activity,
			String title, String btnLeftTxt, String btnRightTxt,
			final ToggleCallback callback) {
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
			builder.setMessage(title);
			builder.setCancelable(false);
			builder.setNegativeButton(btnLeftTxt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onHide();
						}
					});
			builder.setPositiveButton(btnRightTxt,

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onShow();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	public static void showMessageDialog(Activity activity, String label,
			String message, String id, final SimpleCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A null or empty label falls back to the app name, so a label of "" gives APP_NAME as the
		// title.
		if (label == null || label.length() == 0) {
			builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
		} else {
			builder.setTitle(label);
		}
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(activity.getResources().getString(R.string.close_button),

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Here callback may be null, in which case Close only dismisses the
						// dialog.
						if (callback != null) {
							callback.onTick();
						}
					}
				});
		// The builder is filled in first, but the dialog is shown only while the activity is not
		// finishing; otherwise the dialog and its callback are dropped.
		if (activity != null && !activity.isFinishing()) {
			builder.show();
		}
	}
}
