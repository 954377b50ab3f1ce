/*
 * Offers two payment choices in a frameless dialog and reports the pick through a ToggleCallback:
 * the card row calls onShow and the balance row calls onHide. The view is inflated through the
 * static AppContext.inflater, so AppContext.setInflater must run before the dialog is shown. Every
 * click ends in dismiss, and onDismiss then clears AppState.commandPending, so the flag is reset
 * whichever way the dialog closes.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PickTopupTypeDialog extends
		DialogFragment {
	ToggleCallback listener;
	private String accountName;
	private LayoutInflater inflater = null;
	private Activity activity = null;

	/**
	 * Stores the inflater, activity, account name and callback on a new fragment; a null callback
	 * is allowed because clicks check it before calling.
	 */
	public static PickTopupTypeDialog newInstance(LayoutInflater inflater,
			Activity activity, String accName,
			ToggleCallback callback) {
		PickTopupTypeDialog fragment = new PickTopupTypeDialog();
		fragment.setInflater(inflater);
		fragment.setActivity(activity);
		fragment.setAccountName(accName);
		fragment.setListener(callback);
		return fragment;
	}

	public void setListener(ToggleCallback callback) {
		listener = callback;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public Activity getHostActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before onCreateDialog builds the dialog; setCancelable(true) lets the back key close
		// it, which still passes through onDismiss.
		setStyle(STYLE_NO_FRAME,
				com.jalrolix.ttgpgt.smartmotor.R.style.Theme_Dialog_Translucent);
		setCancelable(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = AppContext.inflater.inflate(
				com.jalrolix.ttgpgt.smartmotor.R.layout.popup_dialog_pick_topup_type, null,
				false);

		// Both rows share clickListener, which tells them apart by view id.
		RelativeLayout layoutPayByCard = (RelativeLayout) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.layoutPayByCard);
		RelativeLayout layoutPayByBalance = (RelativeLayout) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.layoutPayByBalance);
		layoutPayByCard.setOnClickListener(clickListener);
		layoutPayByBalance.setOnClickListener(clickListener);

		builder.setView(view);
		return builder.create();
	}

	/**
	 * The listener runs before dismiss, so the callback fires while the dialog is still showing
	 * and before commandPending is cleared; with a null listener a click just closes the dialog.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layoutPayByCard:
				if (listener != null) {
					listener.onShow();
				}
				break;
			case R.id.layoutPayByBalance:
				if (listener != null) {
					listener.onHide();
				}
				break;

			default:
				break;
			}
			dismiss();
		}
	};

	public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";

	private static Pattern passwordPattern;
	private static Matcher passwordMatcher;

	public static boolean matchesPasswordPattern(String password) {
		passwordPattern = Pattern.compile(PASSWORD_PATTERN);
		passwordMatcher = passwordPattern.matcher(password);
		return passwordMatcher.matches();
	}

	public static boolean isValidLength(String string) {
		return string.length() >= 8 && string.length() <= 20;
	}

	public static Boolean containsNonAscii(String s) {
		Boolean isVietname = false;
		for (char c : s.toCharArray()) {
			if (c > 0x80) {
				isVietname = true;
				break;
			}
		}
		return isVietname;
	}

	/**
	 * Resets the shared AppState.commandPending flag to false on every dismissal, whichever option was
	 * picked.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		AppState.commandPending = false;
	}

	/**
	 * Delegates to newInstance and returns the fragment typed as DialogFragment.
	 */
	public static DialogFragment createDialog(
			LayoutInflater inflater, Activity activity,
			String accName, ToggleCallback callback) {
		return newInstance(inflater, activity, accName, callback);
	}
}
