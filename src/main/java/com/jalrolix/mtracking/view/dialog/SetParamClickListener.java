/*
 * Handles every button of the parameter-setup dialog. Send checks the form through the dialog's
 * validators and, if they pass, hands the built command and the static mode to the dialog's static
 * sender, then closes the dialog. Cancel calls the sender's onStop and closes. The GPRS and SMS
 * buttons switch the send format. The load button copies the saved device password into the
 * current-password field.
 */
package com.jalrolix.mtracking.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

class SetParamClickListener implements View.OnClickListener {
	
	final SetParamDialog2 dialog;
	
	SetParamClickListener(SetParamDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String message;
		switch (v.getId()) {
		case R.id.buttonSend:
			if (SetParamDialog2.mode == SetParamDialog2.MODE_SMS) {
				// SMS commands need the six-digit current password first. The message becomes
				// "SET,<pass>" and buildSmsCommand appends ",KEY=value" pieces, e.g.
				// "SET,123456,SPEED=80".
				if (dialog.validateCurrentPass()) {
					message = "SET,"
							+ dialog.currentPassEdit.getEditableText().toString();
					// && stops at the first failing check, so only that check's toast appears and
					// nothing is sent.
					if (dialog.validatePasswords() && dialog.validateOwnerNumber()
							&& dialog.validateIllegalMoveRadius()
							&& dialog.validateOverSpeed()) {
						message += dialog.buildSmsCommand();
						SetParamDialog2.sender.onEvent(message, SetParamDialog2.mode);
						dialog.dismiss();
					}
				}
			} else if (SetParamDialog2.mode == SetParamDialog2.MODE_GPRS) {
				if (dialog.validatePasswords() && dialog.validateOwnerNumber()
						&& dialog.validateIllegalMoveRadius()
						&& dialog.validateOverSpeed()) {
					message = dialog.buildGprsCommand();
					SetParamDialog2.sender.onEvent(message, SetParamDialog2.mode);
					dialog.dismiss();
				}
			}
			break;
		case R.id.buttonCancel:
			SetParamDialog2.sender.onStop();
			dialog.dismiss();
			break;
		case R.id.buttonGPRS:
			dialog.selectMode(SetParamDialog2.MODE_GPRS);
			break;
		case R.id.buttonSMS:
			dialog.selectMode(SetParamDialog2.MODE_SMS);
			break;
		case R.id.buttonLoadPassCurrentPass:
			String dt = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
			// An empty stored value only raises the toast; the field is still set from it below.
			if(dt == null || dt.isEmpty())
				Toast.makeText(AppContext.activity, AppContext
						.activity.getResources().getString(
								R.string.text_password_save_box_empty),
								Toast.LENGTH_SHORT).show();
			dialog.currentPassEdit.setText("" + dt);
			break;
		}
	}
	
}
