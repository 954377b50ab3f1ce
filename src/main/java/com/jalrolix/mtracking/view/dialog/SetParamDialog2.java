/*
 * Shows a DialogFragment form for device setup parameters and turns it into a command string.
 * newInstance stores the sender, parameter list, alarm mode and title in static fields, so every
 * instance and any recreated fragment read the same values. onCreateDialog inflates the layout,
 * and bindViews shows only the sections and toggles that paramList enables. SetParamClickListener
 * then calls the validators and, for the mode chosen with selectMode, either buildGprsCommand
 * (KEY=value; pairs) or buildSmsCommand (,KEY=value pieces). The builders and validators read view
 * fields, so they work only after bindViews has run.
 */
package com.jalrolix.mtracking.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.callback.CountCallback;
import com.jalrolix.mtracking.model.DeviceStatus;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

public class SetParamDialog2 extends DialogFragment {
	/**
	 * SetParamClickListener reads sender and mode directly. Every static field here, including
	 * those written through this. in the setters, holds one value for the whole class.
	 */
	static CountCallback sender;
	private static String title;
	private static String message;
	/**
	 * Current send format, MODE_GPRS or MODE_SMS. Only selectMode changes it, and because it is
	 * static it carries over from one dialog to the next.
	 */
	static int mode;
	private static int paramType;
	private static ArrayList commands;
	/**
	 * Picks the key names for the vibrate and unlock rows. 1 gives VIBALARMON, ACCALARMON and
	 * VIBS; 2 gives VIB, ACCALARM and VIBSERVER; any other value sends none of those keys.
	 */
	private static int alarmMode;
	private static int subMode;

	public static final int MODE_GPRS = 0;
	public static final int MODE_SMS = 1;

	public static final int TYPE_SETUP_ONE = 0;
	public static final int TYPE_SETUP_TWO = 1;
	/**
	 * Each element is a Pair. first is the DeviceStatus row, whose row index 0-5 selects password,
	 * owner number, vibrate, unlock, illegal move or over speed. second is an ArrayList of
	 * DeviceStatus columns for that row's toggles, or null.
	 */
	static ArrayList paramList;

	// layout children
	LinearLayout ownerNumberLayout;
	LinearLayout vibrateLayout;
	LinearLayout unlockLayout;
	LinearLayout illegalMoveLayout;
	LinearLayout overSpeedLayout;
	/**
	 * selectMode shows this block only in SMS mode.
	 */
	LinearLayout currentPasswordLayout;
	
	// view items
	TextView alertText;
	ImageButton loadPassButton;
	EditText currentPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;
	EditText ownerNumberEdit;
	EditText radiusEdit;
	EditText speedEdit;
	Button gprsButton;
	Button smsButton;
	LinearLayout passwordLayout;
	
	/**
	 * One listener instance serves every button that bindViews wires up.
	 */
	public View.OnClickListener clickListener = new SetParamClickListener(this);
	
	public static SetParamDialog2 newInstance(LayoutInflater layoutInflater, Activity activity, int paramType,
			int alarmMode, int mode, ArrayList paramList, CountCallback sender) {
		// The int mode argument is stored as subMode; the send format is set later by selectMode
		// in bindViews.
		SetParamDialog2 f = new SetParamDialog2();
		f.setSender(sender);
		f.setParamList(paramList);
		f.setAlarmMode(alarmMode);
		f.setSubMode(mode);
		f.setParamType(paramType);
		f.setTitle(AppContext.activity.getResources().getString(
				R.string.text_setup_params));
		return f;
	}

	public int getAlarmMode() {
		return alarmMode;
	}

	public void setAlarmMode(int alarmMode) {
		this.alarmMode = alarmMode;
	}

	public int getSubMode() {
		return subMode;
	}

	public void setSubMode(int subMode) {
		this.subMode = subMode;
	}

	public ArrayList getParamList() {
		return paramList;
	}

	public void setParamList(ArrayList params) {
		this.paramList = params;
	}

	public int getParamType() {
		return paramType;
	}

	public void setParamType(int paramType) {
		this.paramType = paramType;
	}

	public ArrayList getCommands() {
		return commands;
	}

	public void setCommands(ArrayList cmds) {
		this.commands = cmds;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setStyle has to run before onCreateDialog builds the dialog.
		setStyle(STYLE_NO_FRAME,
				R.style.Theme_Dialog_Translucent);
		setCancelable(true);
		// Clears the shared pending-command flag each time a dialog is created.
		AppState.commandPending = false;
		super.onCreate(savedInstanceState);
		// Restored after the process was lost, there are no parameters to show: the dialog closes.
		if (paramList == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Builds the AlertDialog around the inflated layout. bindViews must run here so the view
		// fields exist before any click reaches the listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = AppContext.inflater.inflate(
				R.layout.popup_dialog_send_set_param_command, null, false);
		bindViews(dialogView);
		builder.setView(dialogView);
		return builder.create();
	}

	public void bindViews(View dialogView) {
		// This local title shadows the static field; this.title below reads the static value.
		TextView title = (TextView) dialogView
				.findViewById(R.id.tvTitleDialog);
		title.setText(this.title);

		alertText = (TextView) dialogView
				.findViewById(R.id.tvTitleAlert);
		
		Button sendBtn = (Button) dialogView
				.findViewById(R.id.buttonSend);
		Button cancelBtn = (Button) dialogView
				.findViewById(R.id.buttonCancel);
		gprsButton = (Button) dialogView
				.findViewById(R.id.buttonGPRS);
		smsButton = (Button) dialogView
				.findViewById(R.id.buttonSMS);
		loadPassButton = (ImageButton) dialogView
				.findViewById(R.id.buttonLoadPassCurrentPass);
		currentPassEdit = (EditText) dialogView
				.findViewById(R.id.edtCurrentpass);
		newPassEdit = (EditText) dialogView
				.findViewById(R.id.edtNewpass);
		confirmPassEdit = (EditText) dialogView
				.findViewById(R.id.edtConfirmNewpass);
		ownerNumberEdit = (EditText) dialogView
				.findViewById(R.id.edtOwnerNumber);
		
		gprsButton.setOnClickListener(clickListener);
		smsButton.setOnClickListener(clickListener);
		sendBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		loadPassButton.setOnClickListener(clickListener);

		passwordLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutPassword);
		ownerNumberLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutOwnerNumber);
		vibrateLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutVibrate);
		unlockLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutUnlock);
		illegalMoveLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutIllegalMove);
		overSpeedLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutOverSpeed);
		currentPasswordLayout = (LinearLayout) dialogView
				.findViewById(R.id.layoutCurrentPassword);
		
		// Both sections reuse the id editText, so each lookup is scoped to its own section layout.
		// The builders scope their toggle lookups the same way, since every section reuses the
		// same toggle ids.
		radiusEdit = (EditText) illegalMoveLayout.findViewById(R.id.editText);
		speedEdit = (EditText) overSpeedLayout.findViewById(R.id.editText);
		
		// Rows 0 and 1 show their section whenever present. Rows 2-5 always show the section, but
		// show its main child (alarm toggle, radius or speed input) only when the row's isVisible
		// is true, and then reveal the enabled column toggles. Row indexes outside 0-5 are
		// ignored.
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			switch (rowInfo.getRowIndex()) {
			case 0: // password
				passwordLayout.setVisibility(View.VISIBLE);
				break;
			case 1: // owner number
				ownerNumberLayout.setVisibility(View.VISIBLE);
				break;
			case 2: // vibrate
				vibrateLayout.setVisibility(View.VISIBLE);
				if(rowInfo.isVisible())
					((RelativeLayout) vibrateLayout.findViewById(R.id.layoutVibrateChild))
						.setVisibility(View.VISIBLE);
				showParamLayouts((ArrayList) pair.second, vibrateLayout);
				break;
			case 3: // unlock
				unlockLayout.setVisibility(View.VISIBLE);
				if(rowInfo.isVisible())
					((RelativeLayout) unlockLayout.findViewById(R.id.layoutUnlockChild))
						.setVisibility(View.VISIBLE);
				showParamLayouts((ArrayList) pair.second, unlockLayout);
				break;
			case 4: // illegal move
				illegalMoveLayout.setVisibility(View.VISIBLE);
				if(rowInfo.isVisible())
					((LinearLayout) illegalMoveLayout.findViewById(R.id.layoutSetRadius))
						.setVisibility(View.VISIBLE);
				showParamLayouts((ArrayList) pair.second, illegalMoveLayout);
				break;
			case 5: // over speed
				overSpeedLayout.setVisibility(View.VISIBLE);
				if(rowInfo.isVisible())
					((LinearLayout) overSpeedLayout.findViewById(R.id.layoutSetSpeed))
						.setVisibility(View.VISIBLE);
				showParamLayouts((ArrayList) pair.second, overSpeedLayout);
				break;
			}
		}
		// Requests GPRS as the starting format; selectMode does nothing if the static mode is
		// already GPRS.
		selectMode(MODE_GPRS);
	}
	
	/**
	 * Hien cac layout con cua cac cot duoc bat
	 */
	public void showParamLayouts(ArrayList columnInfos, View parent) {
		// A row without columns, such as a null second element, reveals nothing.
		if(columnInfos == null || columnInfos.isEmpty())
			return;
		// Column index 0-3 maps to the SMS, owner-device, call-owner and siren toggle blocks
		// inside the given section. Hidden columns and other indexes are skipped.
		for(DeviceStatus paramInfo : (ArrayList<DeviceStatus>) columnInfos) {
			if(!paramInfo.isVisible())
				continue;
			switch(paramInfo.getColumnIndex()) {
			case 0: // SMS
				((RelativeLayout) parent.findViewById(R.id.layoutSMS))
					.setVisibility(View.VISIBLE);
				break;
			case 1: // owner device
				((RelativeLayout) parent.findViewById(R.id.layoutOwnerDevice))
					.setVisibility(View.VISIBLE);
				break;
			case 2: // call owner
				((RelativeLayout) parent.findViewById(R.id.layoutCallOwner))
					.setVisibility(View.VISIBLE);
				break;
			case 3: // siren
				((RelativeLayout) parent.findViewById(R.id.layoutSiren))
					.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Walks paramList in order and appends one KEY=value; pair per shown field, then that row's
	 * column toggles from buildGprsParams; toggles become 1 or 0. Example: a row 1 with owner
	 * 12345, followed by a visible row 5 with speed 80 and its SMS column checked, gives
	 * "USER=12345;SPEED=80;SPEEDSMS=1;".
	 */
	public String buildGprsCommand() {
		String gprsCommand = "";
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			int rowIndex = rowInfo.getRowIndex();
			switch (rowIndex) {
			case 0:
				// PSW and USER are written whenever their row is present, without checking
				// isVisible; only USER is trimmed.
				gprsCommand += "PSW="
						+ ((EditText) passwordLayout
								.findViewById(R.id.edtNewpass)).getEditableText()
								.toString() + ";";
				break;
			case 1:
				gprsCommand += "USER="
						+ ((EditText) ownerNumberLayout
								.findViewById(R.id.edtOwnerNumber))
								.getEditableText().toString().trim() + ";";
				break;
			case 2:
				// The row's own alarm toggle is sent only when the row is visible and alarmMode is
				// 1 or 2. Column toggles are added either way, each filtered by its own isVisible.
				if(rowInfo.isVisible()) {
					if (alarmMode == 1) {
						gprsCommand += "VIBALARMON="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0) + ";";
					} else if (alarmMode == 2) {
						gprsCommand += "VIB="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0) + ";";
					}
				}
				gprsCommand += buildGprsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 3:
				// The unlock section reuses the vibrate section's toggle ids, so searching inside
				// unlockLayout finds the unlock toggle.
				if(rowInfo.isVisible()) {
					if (alarmMode == 1) {
						gprsCommand += "ACCALARMON="
								+ (((ToggleButton) unlockLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0) + ";";
					} else if (alarmMode == 2) {
						gprsCommand += "ACCALARM="
								+ (((ToggleButton) unlockLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0) + ";";
					}
				}
				gprsCommand += buildGprsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 4:
				if(rowInfo.isVisible()) {
					// Reads the same views that bindViews bound to radiusEdit and speedEdit, since
					// both lookups use editText within the section layout.
					gprsCommand += "RAD="
							+ ((EditText) illegalMoveLayout
									.findViewById(R.id.editText)).getEditableText()
									.toString() + ";";
				}
				gprsCommand += buildGprsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 5:
				if(rowInfo.isVisible()) {
					gprsCommand += "SPEED="
							+ ((EditText) overSpeedLayout
									.findViewById(R.id.editText)).getEditableText()
									.toString() + ";";
				}
				gprsCommand += buildGprsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			}
		}
		return gprsCommand;
	}

	/**
	 * Returns the toggle pairs for one row. group is the row index (2 vibrate, 3 unlock, 4 illegal
	 * move, 5 over speed) and sets the key prefix VIB, ACC, RAD or SPEED. The column sets the
	 * suffix SMS, SERVER, CALL or SIREN. Example: group 4 with a visible column 2 whose toggle is
	 * on yields "RADCALL=1;". Groups outside 2-5 add nothing.
	 */
	public String buildGprsParams(ArrayList columnInfos, int alarmMode, int group) {
		String gprsCommand = "";
		if(columnInfos == null || columnInfos.isEmpty())
			return gprsCommand;
		for(DeviceStatus paramInfo : (ArrayList<DeviceStatus>) columnInfos) {
			if(!paramInfo.isVisible())
				continue;
			switch (paramInfo.getColumnIndex()) {
			case 0:
				switch (group) {
				case 2:
					gprsCommand += "VIBSMS="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 3:
					gprsCommand += "ACCSMS="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 4:
					gprsCommand += "RADSMS="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 5:
					gprsCommand += "SPEEDSMS="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0) + ";";
					break;
				}
				break;
			case 1:
				switch (group) {
				case 2:
					// The vibrate owner-device key follows alarmMode: 1 gives VIBS, 2 gives
					// VIBSERVER, and other values send nothing for this column. The other groups
					// always use their SERVER key.
					if (alarmMode == 1) {
						gprsCommand += "VIBS="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateOwnerDevice))
										.isChecked() ? 1 : 0) + ";";
					} else if (alarmMode == 2) {
						gprsCommand += "VIBSERVER="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateOwnerDevice))
										.isChecked() ? 1 : 0) + ";";
					}
					break;
				case 3:
					gprsCommand += "ACCSERVER="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 4:
					gprsCommand += "RADSERVER="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 5:
					gprsCommand += "SPEEDSERVER="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0) + ";";
					break;
				}
				break;
			case 2:
				switch (group) {
				case 2:
					gprsCommand += "VIBCALL="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 3:
					gprsCommand += "ACCCALL="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 4:
					gprsCommand += "RADCALL="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 5:
					gprsCommand += "SPEEDCALL="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0) + ";";
					break;
				}
				break;
			case 3:
				switch (group) {
				case 2:
					gprsCommand += "VIBSIREN="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 3:
					gprsCommand += "ACCSIREN="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 4:
					gprsCommand += "RADSIREN="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0) + ";";
					break;
				case 5:
					gprsCommand += "SPEEDSIREN="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0) + ";";
					break;
				}
				break;
			}
		}
		return gprsCommand;
	}

	/**
	 * Builds the same fields as buildGprsCommand, but each piece starts with a comma and has no
	 * semicolon, because the click listener prefixes "SET,<current password>". Example: a visible
	 * row 5 with speed 80 and its SMS column off gives ",SPEED=80,SPEEDSMS=0", which is sent as
	 * "SET,123456,SPEED=80,SPEEDSMS=0".
	 */
	public String buildSmsCommand() {
		String smsCommand = "";
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			int rowIndex = rowInfo.getRowIndex();
			switch (rowIndex) {
			case 0:
				smsCommand += ",PSW="
						+ ((EditText) passwordLayout
								.findViewById(R.id.edtNewpass)).getEditableText()
								.toString();
				break;
			case 1:
				smsCommand += ",USER="
						+ ((EditText) ownerNumberLayout
								.findViewById(R.id.edtOwnerNumber))
								.getEditableText().toString().trim();
				break;
			case 2:
				if(rowInfo.isVisible()) {
					if (alarmMode == 1) {
						smsCommand += ",VIBALARMON="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0);
					} else if (alarmMode == 2) {
						smsCommand += ",VIB="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0);
					}
				}
				smsCommand += buildSmsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 3:
				if(rowInfo.isVisible()) {
					if (alarmMode == 1) {
						smsCommand += ",ACCALARMON="
								+ (((ToggleButton) unlockLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0);
					} else if (alarmMode == 2) {
						smsCommand += ",ACCALARM="
								+ (((ToggleButton) unlockLayout
										.findViewById(R.id.toggleVibrateAlarm))
										.isChecked() ? 1 : 0);
					}
				}
				smsCommand += buildSmsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 4:
				if(rowInfo.isVisible()) {
					smsCommand += ",RAD="
							+ ((EditText) illegalMoveLayout
									.findViewById(R.id.editText)).getEditableText()
									.toString();
				}
				smsCommand += buildSmsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			case 5:
				if(rowInfo.isVisible()) {
					smsCommand += ",SPEED="
							+ ((EditText) overSpeedLayout
									.findViewById(R.id.editText)).getEditableText()
									.toString();
				}
				smsCommand += buildSmsParams((ArrayList) pair.second,
						alarmMode, rowIndex);
				break;
			}
		}
		return smsCommand;
	}

	/**
	 * SMS counterpart of buildGprsParams. It uses the same key table and the same alarmMode rule
	 * for the vibrate owner-device column, with comma-led pieces.
	 */
	public String buildSmsParams(ArrayList columnInfos, int alarmMode, int group) {
		String smsCommand = "";
		if(columnInfos == null || columnInfos.isEmpty())
			return smsCommand;
		for(DeviceStatus paramInfo : (ArrayList<DeviceStatus>) columnInfos) {
			if(!paramInfo.isVisible())
				continue;
			switch (paramInfo.getColumnIndex()) {
			case 0:
				switch (group) {
				case 2:
					smsCommand += ",VIBSMS="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0);
					break;
				case 3:
					smsCommand += ",ACCSMS="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0);
					break;
				case 4:
					smsCommand += ",RADSMS="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0);
					break;
				case 5:
					smsCommand += ",SPEEDSMS="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateSMS))
									.isChecked() ? 1 : 0);
					break;
				}
				break;
			case 1:
				switch (group) {
				case 2:
					if (alarmMode == 1) {
						smsCommand += ",VIBS="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateOwnerDevice))
										.isChecked() ? 1 : 0);
					} else if (alarmMode == 2) {
						smsCommand += ",VIBSERVER="
								+ (((ToggleButton) vibrateLayout
										.findViewById(R.id.toggleVibrateOwnerDevice))
										.isChecked() ? 1 : 0);
					}
					break;
				case 3:
					smsCommand += ",ACCSERVER="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0);
					break;
				case 4:
					smsCommand += ",RADSERVER="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0);
					break;
				case 5:
					smsCommand += ",SPEEDSERVER="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateOwnerDevice))
									.isChecked() ? 1 : 0);
					break;
				}
				break;
			case 2:
				switch (group) {
				case 2:
					smsCommand += ",VIBCALL="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0);
					break;
				case 3:
					smsCommand += ",ACCCALL="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0);
					break;
				case 4:
					smsCommand += ",RADCALL="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0);
					break;
				case 5:
					smsCommand += ",SPEEDCALL="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateCallOwner))
									.isChecked() ? 1 : 0);
					break;
				}
				break;
			case 3:
				switch (group) {
				case 2:
					smsCommand += ",VIBSIREN="
							+ (((ToggleButton) vibrateLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0);
					break;
				case 3:
					smsCommand += ",ACCSIREN="
							+ (((ToggleButton) unlockLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0);
					break;
				case 4:
					smsCommand += ",RADSIREN="
							+ (((ToggleButton) illegalMoveLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0);
					break;
				case 5:
					smsCommand += ",SPEEDSIREN="
							+ (((ToggleButton) overSpeedLayout
									.findViewById(R.id.toggleVibrateSiren))
									.isChecked() ? 1 : 0);
					break;
				}
				break;
			}
		}
		return smsCommand;
	}

	/**
	 * Called only in SMS mode. Passes when the field is non-empty, exactly six characters long and
	 * accepted by Integer.parseInt. For example, "12a456" has six characters but fails to parse,
	 * and gets the same length message. Each failure shows a toast and returns false.
	 */
	public boolean validateCurrentPass() {
		boolean res = false;
		if (StringUtils.isEmpty(currentPassEdit)) {
			Toast.makeText(
					AppContext.activity,
					AppContext.activity.getResources().getString(
							R.string.text_set_current_pass_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			String strPass = currentPassEdit.getEditableText().toString();
			if (strPass.length() != 6) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_set_current_pass_not_six_length),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The parsed value is discarded; only the exception matters, as a digits
					// check.
					Integer.parseInt(strPass);
					res = true;
				} catch (NumberFormatException e) {
					Toast.makeText(
							AppContext
									.activity,
							AppContext
									.activity
									.getResources()
									.getString(
											R.string.text_set_current_pass_not_six_length),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return res;
	}

	/**
	 * Checks the owner number only when a row with index 1 is in paramList, whatever its isVisible
	 * value. This matches the builders, which send USER for that row whenever it is present.
	 */
	public boolean validateOwnerNumber() {
		boolean res = false;
		boolean showed = false;
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			switch (rowInfo.getRowIndex()) {
			case 1:
				showed = true;
				break;
			}
		}
		// Khong hien SDT chu so huu, khong can validate
		if(!showed)
			return true;
		// Validate SDT
		String mobileNumber = ownerNumberEdit.getEditableText().toString().trim();
		if (StringUtils.isEmpty(mobileNumber)) {
			Toast.makeText(AppContext.activity,
					AppContext.activity.getResources()
							.getString(R.string.text_set_owner_number_empty),
					Toast.LENGTH_SHORT).show();
		} else if (!Encoder.isValidPhoneNumber(mobileNumber)) {
			Toast.makeText(
					AppContext.activity,
					AppContext.activity.getResources().getString(
							R.string.text_set_owner_number_not_correct),
					Toast.LENGTH_SHORT).show();
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Checks the radius only when row 4 is present and visible, the same condition under which the
	 * builders send RAD.
	 */
	public boolean validateIllegalMoveRadius() {
		boolean res = false;
		boolean showed = false;
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			if(rowInfo.getRowIndex() == 4
					&& rowInfo.isVisible()) {
				showed = true;
				break;
			}
		}
		// Khong hien ban kinh chong trom, khong can validate
		if(!showed)
			return true;
		// Validate ban kinh
		String strRadius = radiusEdit.getEditableText().toString().trim();
		if (StringUtils.isEmpty(strRadius)) {
			Toast.makeText(
					AppContext.activity,
					AppContext
							.activity
							.getResources()
							.getString(
									R.string.text_set_illegal_move_radius_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			// Checks run in order: empty, then a whole number above zero, then at most five
			// characters. E.g. "0" gets the not-integer message and "abc" the invalid-form
			// message. "123456" parses but fails the length rule, and "99999" passes.
			try {
				int radius = Integer.parseInt(strRadius);
				if (radius <= 0) {
					Toast.makeText(
							AppContext
									.activity,
							AppContext
									.activity
									.getResources()
									.getString(
											R.string.text_set_illegal_move_not_integer),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_set_invalid_form_input),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (strRadius.length() > 5) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_set_illegal_move_not_more_five_char),
						Toast.LENGTH_SHORT).show();
			} else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * Applies the same rules as validateIllegalMoveRadius to the speed field of a visible row 5:
	 * trimmed, non-empty, positive integer, at most five characters.
	 */
	public boolean validateOverSpeed() {
		boolean res = false;
		boolean showed = false;
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			if(rowInfo.getRowIndex() == 5
					&& rowInfo.isVisible()) {
				showed = true;
				break;
			}
		}
		// Khong hien toc do, khong can validate
		if(!showed)
			return true;
		// Validate toc do
		String strSpeed = speedEdit.getEditableText().toString().trim();
		if (StringUtils.isEmpty(strSpeed)) {
			Toast.makeText(
					AppContext.activity,
					AppContext.activity.getResources().getString(
							R.string.text_set_overspeed_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				int speed = Integer.parseInt(strSpeed);
				if (speed <= 0) {
					Toast.makeText(
							AppContext
									.activity,
							AppContext
									.activity
									.getResources()
									.getString(
											R.string.text_set_overspeed_not_integer),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_set_invalid_form_input),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			if (strSpeed.length() > 5) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_set_overspeed_not_more_five_char),
						Toast.LENGTH_SHORT).show();
			} else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * Checks the new and confirmation passwords only when a row 0 is present. Each must be
	 * non-empty, six characters long and parseable as an integer, and the two must match. The
	 * first failure shows its toast and returns false.
	 */
	public boolean validatePasswords() {
		boolean res = false;
		boolean showed = false;
		for(Pair pair : (ArrayList<Pair>) paramList) {
			DeviceStatus rowInfo = (DeviceStatus) pair.first;
			if(rowInfo.getRowIndex() == 0) {
				showed = true;
				break;
			}
		}
		// Khong hien mat khau, khong can validate
		if(!showed)
			return true;
		// Validate mat khau
		String strNewPass = newPassEdit.getEditableText().toString();
		if (strNewPass == null || strNewPass.isEmpty()) {
			Toast.makeText(
					AppContext.activity,
					AppContext
							.activity
							.getResources()
							.getString(
									R.string.text_no_input_new_password),
					Toast.LENGTH_SHORT).show();
		} else if (strNewPass.length() != 6) {
			Toast.makeText(
					AppContext
							.activity,
					AppContext
							.activity
							.getResources()
							.getString(
									R.string.text_six_character_length_password_newpass),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				Integer.parseInt(strNewPass);
			} catch (NumberFormatException e) {
				Toast.makeText(
						AppContext
								.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_six_character_length_password_newpass),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// The confirmation field is read only after the new password has passed all its
			// checks.
			String strConfirmPass = confirmPassEdit
					.getEditableText().toString();
			if (strConfirmPass == null || strConfirmPass.isEmpty()) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_no_input_confirm_new_password),
						Toast.LENGTH_SHORT).show();
			} else if (strConfirmPass.length() != 6) {
				Toast.makeText(
						AppContext.activity,
						AppContext
								.activity
								.getResources()
								.getString(
										R.string.text_six_character_length_password),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					Integer.parseInt(strConfirmPass);
				} catch (NumberFormatException e) {
					Toast.makeText(
							AppContext
									.activity,
							AppContext
									.activity
									.getResources()
									.getString(
											R.string.text_six_character_length_password),
							Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				// Both strings parsed as integers, so they contain no letters and the
				// case-insensitive compare acts as an exact match.
				if (!strNewPass
						.equalsIgnoreCase(strConfirmPass)) {
					// Unlike the other toasts, this one takes its text from the fragment's own
					// resources.
					Toast.makeText(
							AppContext.activity,
							this.getResources()
									.getString(
											R.string.text_password_and_confirm_pass_not_equal),
							Toast.LENGTH_SHORT).show();
				} else {
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * Switches the send format that SetParamClickListener reads and restyles the buttons. GPRS
	 * highlights the GPRS button, hides the current-password block and shows the alert text; SMS
	 * does the reverse. Asking for the mode already set does nothing, including the restyle.
	 */
	public void selectMode(int selectedMode) {
		if(SetParamDialog2.mode != selectedMode) {
			SetParamDialog2.mode = selectedMode;
			switch (SetParamDialog2.mode) {
			case MODE_GPRS:
				gprsButton.setBackgroundColor(AppContext.activity
						.getResources().getColor(R.color.main_blue));
				gprsButton.setTextColor(AppContext.activity.getResources()
						.getColor(R.color.white));
				smsButton.setBackgroundColor(AppContext.activity
						.getResources().getColor(R.color.main_gray));
				smsButton.setTextColor(AppContext.activity.getResources()
						.getColor(R.color.black));
				currentPasswordLayout.setVisibility(View.GONE);
				alertText.setVisibility(View.VISIBLE);
				break;
			case MODE_SMS:
				gprsButton.setBackgroundColor(AppContext.activity
						.getResources().getColor(R.color.main_gray));
				gprsButton.setTextColor(AppContext.activity.getResources()
						.getColor(R.color.black));
				smsButton.setBackgroundColor(AppContext.activity
						.getResources().getColor(R.color.main_blue));
				smsButton.setTextColor(AppContext.activity.getResources()
						.getColor(R.color.white));
				currentPasswordLayout.setVisibility(View.VISIBLE);
				alertText.setVisibility(View.GONE);
				break;
			}
		}
	}

	public CountCallback getSender() {
		return sender;
	}

	/**
	 * sender is static, so setting it replaces the callback used by every instance.
	 */
	public void setSender(CountCallback sender) {
		this.sender = sender;
	}
	
}
