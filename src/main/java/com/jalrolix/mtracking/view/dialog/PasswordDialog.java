/*
 * Collects the old device password and a new six-digit one with its confirmation. On Send it joins
 * them with the SIM number into a "START,old,new,sim" string and passes that to
 * NameCallback.onName. newInstance stores the title, the SIM number and the callback in static
 * fields, and onCreateDialog reads them to fill the layout, so each new dialog replaces the values
 * of any earlier one. The three load buttons copy the password saved in SharedPrefsHelper into
 * their own field. isInputValid guards Send by checking the fields in a fixed order and stopping
 * at the first failure with a toast.
 */
package com.jalrolix.mtracking.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.callback.NameCallback;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class PasswordDialog extends DialogFragment {
	/**
	 * Static, so the values written through the instance setters are shared by all PasswordDialog
	 * instances.
	 */
	private static String title;
	static String simDevice;
	static NameCallback listener;
	EditText oldPassEdit, newPassEdit, confirmPassEdit, simDeviceEdit;
	ImageButton loadOldButton, loadNewButton, loadConfirmButton;

	public static PasswordDialog newInstance(LayoutInflater mInflater, Activity mActivity, String title, String simDevice, NameCallback listener) {
		PasswordDialog passwordDialog = new PasswordDialog();
		passwordDialog.setListener(listener);
		passwordDialog.setTitle(title);
		passwordDialog.setSimDevice(simDevice);
		return passwordDialog;
	}

	public String getSimDevice() {
		return simDevice;
	}

	public void setSimDevice(String simDevice) {
		this.simDevice = simDevice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setStyle has to run before the dialog is built; the shared commandPending flag is also
		// cleared here, in the same way as in the command dialog.
		this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
		this.setCancelable(true);
		AppState.commandPending = false;
		super.onCreate(savedInstanceState);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = AppContext.inflater.inflate(R.layout.popup_dialog_regist_device, null, false);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitleDialog);
		tvTitle.setText(title);

		Button sendButton = (Button) view.findViewById(R.id.buttonSend);
		Button cancelButton = (Button) view.findViewById(R.id.buttonCancel);
		loadOldButton = (ImageButton) view.findViewById(R.id.buttonLoadOldPass);
		loadNewButton = (ImageButton) view.findViewById(R.id.buttonLoadNewPass);
		loadConfirmButton = (ImageButton) view.findViewById(R.id.buttonLoadConfirmNewPass);

		oldPassEdit = (EditText) view.findViewById(R.id.edtOlaPass);
		newPassEdit = (EditText) view.findViewById(R.id.edtNewPass);
		confirmPassEdit = (EditText) view.findViewById(R.id.edtConfirmPass);
		simDeviceEdit = (EditText) view.findViewById(R.id.edtSimDevice);


		// Prefills the SIM box with the number given to newInstance.
		simDeviceEdit.setText("" + simDevice);

		sendButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		loadOldButton.setOnClickListener(clickListener);
		loadNewButton.setOnClickListener(clickListener);
		loadConfirmButton.setOnClickListener(clickListener);

		builder.setView(view);

		return builder.create();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
				case R.id.buttonSend:
					// Invalid input keeps the dialog open and shows a toast; only valid input
					// dismisses the dialog and reports.
					if (isInputValid()) {
						dismiss();
						// E.g. old 111111, new 123456 and SIM value s give
						// "START,111111,123456,s"; the SIM part comes from the simDevice field set
						// by newInstance.
						String command = "START,"
								+ oldPassEdit.getEditableText().toString()
								+ "," + newPassEdit.getEditableText().toString()
								+ "," + simDevice;
						listener.onName(command);
					}
					break;

				case R.id.buttonCancel:
					// Dismisses before calling onEmpty, in the same order as the send path.
					dismiss();
					listener.onEmpty();
					break;

				case R.id.buttonLoadOldPass:
					// All three load buttons read the same saved device password. When it is null
					// or empty a toast reports the save box as empty, but the field is overwritten
					// anyway.
					String oldPass = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
					if (oldPass == null || oldPass.isEmpty()) {
						Toast.makeText(AppContext.activity,
								AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
					}
					oldPassEdit.setText("" + oldPass);
					break;
				case R.id.buttonLoadNewPass:
					String NewPass = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
					if (NewPass == null || NewPass.isEmpty()) {
						Toast.makeText(AppContext.activity,
								AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
					}
					newPassEdit.setText("" + NewPass);
					break;
				case R.id.buttonLoadConfirmNewPass:
					String Confirm = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
					if (Confirm == null || Confirm.isEmpty()) {
						Toast.makeText(AppContext.activity,
								AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
					}
					confirmPassEdit.setText("" + Confirm);
					break;
			}

		}
	};

	//check các ô đã nhập, password mới và confirm pass mới đủ 6 chữ số và giống nhau
	public boolean isInputValid() {
		// Runs the checks in this order: old, new and confirm not empty, then the format of new,
		// the format of confirm, then the match. The first failure shows its toast and returns
		// false.
		if (StringUtils.isEmpty(oldPassEdit)) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_no_input_first_password), Toast.LENGTH_SHORT).show();
			return false;

		} else if (StringUtils.isEmpty(newPassEdit)) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_no_input_new_password), Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isEmpty(confirmPassEdit)) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_no_input_confirm_new_password), Toast.LENGTH_SHORT).show();
			return false;
		}


		// The new password must be six characters that Integer.parseInt accepts: "123456" passes,
		// while "12a456" is rejected with the same toast as a wrong length.
		String newPass = newPassEdit.getEditableText().toString();
		//khác 6 ky tu
		if (newPass.length() != 6) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
			return false;
		} else {
			try {
				Integer.parseInt(newPass);
			} catch (NumberFormatException e) {
				Toast.makeText(AppContext.activity,
						AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// The confirmation is checked on its own with the same rule, so a malformed confirmation
		// is reported before any mismatch.
		String confirmPass = confirmPassEdit.getEditableText().toString();
		//khác 6 ky tu
		if (confirmPass.length() != 6) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
			return false;
		} else {
			try {
				Integer.parseInt(confirmPass);
			} catch (NumberFormatException e) {
				Toast.makeText(AppContext.activity,
						AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();

				return false;
			}
		}


		//sosanh
		if (!newPass.equalsIgnoreCase(confirmPass)) {
			// Reached only when both values are numbers of six characters; letters were already
			// rejected, so ignoring case makes no difference to the match.
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources().getString(R.string.text_password_and_confirm_pass_not_equal), Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	public NameCallback getListener() {
		return listener;
	}

	/**
	 * Writes the static listener, so the callback from the latest newInstance receives the result
	 * of every dialog.
	 */
	public void setListener(NameCallback listener) {
		this.listener = listener;
	}
}
