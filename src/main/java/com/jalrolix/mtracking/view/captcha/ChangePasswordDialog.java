/*
 * Shows a change-password form and checks the new password before handing the old and new
 * passwords to a PairCallback. onCreate falls back to getActivity() when no activity was given.
 * onCreateDialog inflates the layout through the static AppContext.inflater, so
 * AppContext.setInflater must run before the dialog is shown. A click on Send runs validateInput,
 * which shows a DialogHelper alert for the first rule broken. Only when every rule passes does the
 * dialog close and a non-null listener receive the passwords.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolix.mtracking.callback.PairCallback;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordDialog extends
		DialogFragment {
	/**
	 * Bound in onCreateDialog and read by validateInput and the Send handler, so these fields are
	 * null until the dialog view exists.
	 */
	EditText oldPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;
	private String accountName;
	PairCallback listener;
	private LayoutInflater inflater = null;
	private Activity activity = null;

	/**
	 * The activity is used without a null check, so it must be non-null. A null listener is skipped.
	 */
	public static ChangePasswordDialog newInstance(LayoutInflater inflater,
			Activity activity, String accName, PairCallback callback) {
		ChangePasswordDialog fragment = new ChangePasswordDialog();
		fragment.setInflater(inflater);
		fragment.setActivity(activity);
		fragment.setAccountName(accName);
		fragment.setListener(callback);
		return fragment;
	}

	public void setListener(PairCallback callback) {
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
		// Covers a fragment built without an activity. validateInput uses this field for every
		// alert, so it must not stay null.
		if (activity == null) {
			activity = getActivity();
		}
		// The style is set here so it is in place before onCreateDialog builds the dialog.
		setStyle(STYLE_NO_FRAME,
				com.jalrolix.ttgpgt.smartmotor.R.style.Theme_Dialog_Translucent);
		setCancelable(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View view = AppContext.inflater.inflate(
				com.jalrolix.ttgpgt.smartmotor.R.layout.change_password, null,
				false);
		oldPassEdit = (EditText) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.edtOlaPass);
		newPassEdit = (EditText) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.edtNewPass);
		confirmPassEdit = (EditText) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.edtConfirmPass);
		Button buttonSend = (Button) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.buttonSend);
		buttonSend.setOnClickListener(clickListener);
		Button buttonCancel = (Button) view
				.findViewById(com.jalrolix.ttgpgt.smartmotor.R.id.buttonCancel);
		buttonCancel.setOnClickListener(clickListener);

		builder.setView(view);
		return builder.create();
	}

	/**
	 * Cancel only dismisses. Send dismisses and reports (old, new) only after validateInput
	 * returns true; on failure the dialog stays open with the entered text so the user can correct
	 * it.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case com.jalrolix.ttgpgt.smartmotor.R.id.buttonCancel:
				dismiss();
				break;
			case com.jalrolix.ttgpgt.smartmotor.R.id.buttonSend:
				boolean checkInput = validateInput();
				if (checkInput) {
					dismiss();
					if (listener != null) {
						listener.onResult(oldPassEdit.getEditableText().toString(),
								newPassEdit.getEditableText().toString());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Needs 8 to 20 characters with at least one digit, one lowercase letter, one uppercase letter
	 * and one of @ # $ %. For example "Abcdef1@" passes, while "abcdef1@" fails because it has no
	 * uppercase letter.
	 */
	public static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";

	private static Pattern passwordPattern;
	private static Matcher passwordMatcher;

	/**
	 * Compiles the pattern on each call and keeps the pattern and matcher in the static fields;
	 * matches() requires the whole string to fit.
	 */
	public static boolean matchesPasswordPattern(String password) {
		passwordPattern = Pattern.compile(PASSWORD_PATTERN);
		passwordMatcher = passwordPattern.matcher(password);
		return passwordMatcher.matches();
	}

	/**
	 * Both bounds are inclusive: 8 and 20 characters pass, 7 and 21 fail.
	 */
	public static boolean isValidLength(String string) {
		return string.length() >= 8 && string.length() <= 20;
	}

	/**
	 * Returns true as soon as one char is above 0x80, e.g. "abc" gives false and a string holding
	 * 'é' (0xE9) gives true.
	 */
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
	 * Checks run in a fixed order and stop at the first failure: empty old, new and confirm
	 * fields, then characters above 0x80, then spaces, then the rule for the group type, and last
	 * the match with the confirmation. A mismatched confirmation is therefore reported only once
	 * the new password itself passes.
	 */
	public boolean validateInput() {
		if (StringUtils.isEmpty(oldPassEdit)) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_set_current_pass_empty),
							"", null);
			return false;
		}
		
		if (StringUtils.isEmpty(newPassEdit)) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_no_input_new_password),
							"", null);
			return false;
		}
		if (StringUtils.isEmpty(confirmPassEdit)) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_no_input_confirm_new_password),
							"", null);
			return false;
		}
		
		String newPass = newPassEdit.getEditableText().toString();
		if (containsNonAscii(newPass)) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_password_no_vietnamese),
							"", null);
			return false;
		}

		if (newPass.contains(" ")) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_password_no_space),
							"", null);
			return false;
		}

		// Group type 3 needs only the 8 to 20 length; every other group type must match
		// PASSWORD_PATTERN. For example "password123" passes for type 3 but fails for the others.
		if (SharedPrefsHelper.getInstance(activity).getGroupType() == 3) { // USER
			if (!isValidLength(newPass)) {
				DialogHelper
						.showSimpleAlert(
								activity,
								"",
								activity.getResources()
										.getString(
												com.jalrolix.ttgpgt.smartmotor.R.string.text_password_invalid_user_account),
								"", null);
				return false;
			}
		} else {
			if (!matchesPasswordPattern(newPass)) {
				DialogHelper
						.showSimpleAlert(
								activity,
								"",
								activity.getResources()
										.getString(
												com.jalrolix.ttgpgt.smartmotor.R.string.text_password_invalid_admin_account),
								"", null);
				return false;
			}
		}

		String retypePass = confirmPassEdit.getEditableText().toString();
		// An exact String comparison, so letter case and trailing characters count.
		if (!newPass.equals(retypePass)) {
			DialogHelper
					.showSimpleAlert(
							activity,
							"",
							activity.getResources()
									.getString(
											com.jalrolix.ttgpgt.smartmotor.R.string.text_password_and_confirm_pass_not_equal),
							"", null);
			return false;
		}
		return true;
	}

	/**
	 * Delegates to newInstance and returns the fragment typed as DialogFragment.
	 */
	public static DialogFragment createDialog(LayoutInflater inflater,
			Activity activity, String accName, PairCallback callback) {
		return newInstance(inflater, activity, accName, callback);
	}
}
