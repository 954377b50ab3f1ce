/*
 * Shows a dialog that lists device parameters picked elsewhere and turns them into a "get
 * parameters" command string, sent by GPRS or by SMS. newInstance stores the arguments in static
 * fields, so every instance and every later restore reads the most recently supplied values.
 * onCreateDialog inflates the layout and setupViews fills it from pickedParams, whose entries are
 * Pairs of a DeviceStatus row header and a list of DeviceStatus children. On Send, the click
 * listener builds the command for the current mode through buildSmsCommand or buildGprsCommand,
 * which call their matching *Params helper for each group row, and passes the result to the static
 * CountCallback.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.callback.CountCallback;
import com.jalrolix.mtracking.model.DeviceStatus;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

public class GetParamDialog extends DialogFragment {
	/**
	 * alertText and the two mode buttons are found in setupViews; setMode dereferences them, so it
	 * may only run after setupViews has bound the view.
	 */
	TextView alertText;
	EditText inputText;
	Button smsButton, gprsButton;
	public static final int MODE_GPRS = 0;
	public static final int MODE_SMS = 1;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	private LinearLayout container;
	/**
	 * Configuration is kept in static fields while the setters assign through this, so a value set
	 * on one instance is seen by all of them and survives while the class stays loaded.
	 */
	private static String title;
	private static String subtitle;
	private static ArrayList paramList;
	private static int requestCode, deviceMode, option;
	/**
	 * Receives onEvent with the built command and the mode on Send, and onStop on Cancel.
	 */
	static CountCallback callback;
	private static ArrayList pickedParams;
	/**
	 * Current send mode, shared by all instances; its default of 0 equals MODE_GPRS.
	 */
	static int mode;

	public GetParamDialog() {
	}

	public static GetParamDialog newInstance(LayoutInflater inflater, Activity parentActivity, int requestCode,
			int deviceMode, int option, ArrayList pickedParams, CountCallback callback) {
		GetParamDialog f = new GetParamDialog();
		f.setCallback(callback);
		f.setPickedParams(pickedParams);
		f.setDeviceMode(deviceMode);
		f.setOption(option);
		f.setRequestCode(requestCode);
		// Reads resources through AppContext.activity, so that static must already be set before
		// this factory is called.
		f.setTitle(AppContext.activity.getResources().getString(R.string.text_check_params));
		return f;
	}

	public int getDeviceMode() {
		return deviceMode;
	}

	public void setDeviceMode(int deviceMode) {
		this.deviceMode = deviceMode;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public ArrayList getPickedParams() {
		return pickedParams;
	}

	public void setPickedParams(ArrayList pickedParams) {
		this.pickedParams = pickedParams;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public ArrayList getParamList() {
		return paramList;
	}

	public void setParamList(ArrayList paramList) {
		this.paramList = paramList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setStyle has to run in onCreate, before DialogFragment creates the dialog, for the
		// translucent theme to apply.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
		setCancelable(true);

		// The shared pending-command flag is cleared each time the fragment is created, including
		// on restore.
		AppState.commandPending = false;
		super.onCreate(savedInstanceState);
		// Restored after the process was lost, there are no parameters to show: the dialog closes.
		if (pickedParams == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflates with AppContext.inflater rather than the host activity's inflater.
		View view = AppContext.inflater.inflate(R.layout.popup_dialog_send_get_param_command, null, false);
		setupViews(view);
		builder.setView(view);

		return builder.create();
	}

	public void setupViews(View view) {
		TextView titleTextView = (TextView) view.findViewById(R.id.tvTitleDialog);
		titleTextView.setText(title);
		alertText = (TextView) view.findViewById(R.id.tvTitleAlert);
		Button send = (Button) view.findViewById(R.id.buttonSend);
		Button cancel = (Button) view.findViewById(R.id.buttonCancel);
		gprsButton = (Button) view.findViewById(R.id.buttonGPRS);
		smsButton = (Button) view.findViewById(R.id.buttonSMS);

		gprsButton.setOnClickListener(clickListener);
		smsButton.setOnClickListener(clickListener);

		send.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);

		container = (LinearLayout) view.findViewById(R.id.container);

		// A heading line goes first, then one numbered line per picked pair, each indented by 10
		// px.
		TextView temp = new TextView(AppContext.activity);
		temp.setText(AppContext.activity.getResources().getString(R.string.text_picked_params));
		container.addView(temp);

		int i = 1;
		// Each Pair holds a DeviceStatus header in first and, for rows 2 to 5, an ArrayList of
		// DeviceStatus children in second; rows 0 and 1 only use the header.
		for (Pair e : ((ArrayList<Pair>) pickedParams)) {
			DeviceStatus dStatus = (DeviceStatus) e.first;
			int type = dStatus.getRowIndex();
			StringBuilder buff = new StringBuilder("");
			buff.append(i).append(". ");
			// For group rows the line reads "<n>. <group label>: [<alert label>, ]<visible child
			// contents>", the alert label appearing only when the header is visible. A row index
			// outside 0 to 5 adds just "<n>. ".
			switch (type) {
			case 0:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_password));
				break;
			case 1:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_owner_number));
				break;
			case 2:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_vibrate_group))
						.append(": ");
				if (dStatus.isVisible()) {
					buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_vibrate_alert))
							.append(", ");
				}
				buff.append(joinParamNames((ArrayList) e.second));
				break;
			case 3:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_acc_group)).append(
						": ");
				if (dStatus.isVisible()) {
					buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_vibrate_alert))
							.append(", ");
				}
				buff.append(joinParamNames((ArrayList) e.second));
				break;
			case 4:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_illegal_move_group))
						.append(": ");
				if (dStatus.isVisible()) {
					buff.append(
							AppContext.activity.getResources().getString(R.string.text_get_param_illegal_move_radius))
							.append(", ");
				}
				buff.append(joinParamNames((ArrayList) e.second));
				break;
			case 5:
				buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_overspeed_group))
						.append(": ");
				if (dStatus.isVisible()) {
					buff.append(AppContext.activity.getResources().getString(R.string.text_get_param_speed_threshold))
							.append(", ");
				}
				buff.append(joinParamNames((ArrayList) e.second));
				break;
			}
			temp = new TextView(AppContext.activity);
			temp.setText(buff.toString());
			temp.setPadding(10, 0, 0, 0);
			container.addView(temp);
			i++;
		}

		// Starts every newly built dialog in GPRS mode, but setMode restyles only when the stored
		// static mode differs.
		setMode(GetParamDialog.MODE_GPRS);
	}

	/**
	 * Joins the getContent() of visible children with ", " and skips hidden ones, for example
	 * hidden A with visible B and C gives "B, C". A null list, an empty list or one with no
	 * visible child gives "".
	 */
	public String joinParamNames(ArrayList l) {
		if (l != null && !l.isEmpty()) {
			String result = "";
			boolean first = true;
			for (int i = 0, size = l.size(); i < size; i++) {
				DeviceStatus dStatus = (DeviceStatus) l.get(i);
				if (dStatus.isVisible()) {
					if (first) {
						result += dStatus.getContent();
						first = false;
					} else {
						result += ", " + dStatus.getContent();
					}
				}
			}
			return result;
		} else {
			return "";
		}
	}

	/**
	 * Builds a list of ';'-terminated tokens with no prefix. For example, deviceMode 2 with a
	 * password row and a visible vibrate header whose visible children sit in columns 0 and 1
	 * gives "PSW;VIB;VIBSMS;VIBSERVER;". Children are appended even when their header is hidden.
	 */
	public String buildGprsCommand() {
		String result = "";
		for (Pair p : (ArrayList<Pair>) pickedParams) {
			DeviceStatus dStatus = (DeviceStatus) p.first;
			int type = dStatus.getRowIndex();
			switch (type) {
			case 0:
				// The password and owner-number tokens are added only for deviceMode 2; any other
				// mode adds nothing for these rows.
				if (deviceMode == 2) {
					result += "PSW;";
				}
				break;
			case 1:
				if (deviceMode == 2) {
					result += "PHONE;";
				}
				break;
			case 2:
				if (dStatus.isVisible()) {
					if (deviceMode == 1) {
						result += "VIBALARMON;";
					} else if (deviceMode == 2) {
						result += "VIB;";
					}
				}
				result += buildGprsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 3:
				if (dStatus.isVisible()) {
					if (deviceMode == 1) {
						result += "ACCALARMON;";
					} else if (deviceMode == 2) {
						result += "ACCALARM;";
					}
				}
				result += buildGprsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 4:
				// Row 4's header token does not depend on deviceMode, while row 5's header token
				// is emitted only for deviceMode 2.
				if (dStatus.isVisible()) {
					result += "RADALARM;";
				}
				result += buildGprsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 5:
				if (dStatus.isVisible()) {
					if (deviceMode == 2) {
						result += "SPEEDALARM;";
					}
				}
				result += buildGprsParams((ArrayList) p.second, deviceMode, type);
				break;
			}

		}
		return result;
	}

	/**
	 * Maps each visible child's column index to a token: column 0 SMS, 1 server, 2 phone call, 3
	 * siren, prefixed by the group's name for row types 2 to 5. Column indexes outside 0 to 3 and
	 * other types add nothing.
	 */
	public String buildGprsParams(ArrayList sub, int deviceMode, int type) {
		String result = "";
		if (sub != null && !sub.isEmpty()) {
			for (int i = 0, isize = sub.size(); i < isize; i++) {
				DeviceStatus dStatus = (DeviceStatus) sub.get(i);
				if (dStatus.isVisible()) {
					switch (dStatus.getColumnIndex()) {
					case 0:
						// sms
						switch (type) {
						case 2:
							result += "VIBSMS;";
							break;
						case 3:
							result += "ACCSMS;";
							break;
						case 4:
							result += "RADSMS;";
							break;
						case 5:
							result += "SPEEDSMS;";
							break;
						}

						break;
					case 1:
						// server
						switch (type) {
						case 2:
							// For the vibrate group, deviceMode 1 maps both the server and the
							// call columns to "VIBALARMON;"; modes other than 1 and 2 add nothing
							// for these two columns.
							if (deviceMode == 1) {
								result += "VIBALARMON;";
							} else if (deviceMode == 2) {
								result += "VIBSERVER;";
							}
							break;
						case 3:
							result += "ACCSERVER;";
							break;
						case 4:
							result += "RADSERVER;";
							break;
						case 5:
							result += "SPEEDSERVER;";
							break;
						}

						break;
					case 2:
						// phonecall
						switch (type) {
						case 2:
							if (deviceMode == 1) {
								result += "VIBALARMON;";
							} else if (deviceMode == 2) {
								result += "VIBCALL;";
							}
							break;
						case 3:
							result += "ACCCALL;";
							break;
						case 4:
							result += "RADCALL;";
							break;
						case 5:
							result += "SPEEDCALL;";
							break;
						}

						break;
					case 3:
						// siren
						switch (type) {
						case 2:
							result += "VIBSIREN;";
							break;
						case 3:
							result += "ACCSIREN;";
							break;
						case 4:
							result += "RADSIREN;";
							break;
						case 5:
							result += "SPEEDSIREN;";
							break;
						}

						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same walk as buildGprsCommand but with a leading comma on each token, for example
	 * ",PSW,VIB,VIBSMS,VIBSERVER". Returning null on an owner-number row drops anything already
	 * built, so the result is null whenever that row is picked anywhere in the list.
	 */
	public String buildSmsCommand() {
		String result = "";
		for (Pair p : (ArrayList<Pair>) pickedParams) {
			DeviceStatus dStatus = (DeviceStatus) p.first;
			int type = dStatus.getRowIndex();
			switch (type) {
			case 0:
				if (deviceMode == 2) {
					result += ",PSW";
				}
				break;
			case 1:
				// the owner number cannot be requested via SMS
				return null;
			case 2:
				if (dStatus.isVisible()) {
					if (deviceMode == 1) {
						result += ",VIBALARMON";
					} else if (deviceMode == 2) {
						result += ",VIB";
					}
				}
				result += buildSmsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 3:
				if (dStatus.isVisible()) {
					if (deviceMode == 1) {
						result += ",ACCALARMON";
					} else if (deviceMode == 2) {
						result += ",ACCALARM";
					}
				}
				result += buildSmsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 4:
				if (dStatus.isVisible()) {
					result += ",RADALARM";
				}
				result += buildSmsParams((ArrayList) p.second, deviceMode, type);
				break;
			case 5:
				if (dStatus.isVisible()) {
					// Unlike the GPRS variant, the overspeed header token is added whatever the
					// deviceMode.
					result += ",SPEEDALARM";
				}
				result += buildSmsParams((ArrayList) p.second, deviceMode, type);
				break;
			}

		}
		return result;
	}

	/**
	 * Comma-prefixed counterpart of buildGprsParams with the same column meanings. It differs for
	 * the vibrate group: server gives ",VIBS" in deviceMode 1, ",VIBSERVER" in mode 2 and nothing
	 * otherwise, and call always gives ",VIBCALL".
	 */
	public String buildSmsParams(ArrayList sub, int deviceMode, int type) {
		String result = "";

		if (sub != null && !sub.isEmpty()) {
			for (int i = 0, isize = sub.size(); i < isize; i++) {
				DeviceStatus dStatus = (DeviceStatus) sub.get(i);
				if (dStatus.isVisible()) {
					switch (dStatus.getColumnIndex()) {
					case 0:
						// sms
						switch (type) {
						case 2:
							result += ",VIBSMS";
							break;
						case 3:
							result += ",ACCSMS";
							break;
						case 4:
							result += ",RADSMS";
							break;
						case 5:
							result += ",SPEEDSMS";
							break;
						}

						break;
					case 1:
						// server
						switch (type) {
						case 2:
							if (deviceMode == 1) {
								result += ",VIBS";
							} else if (deviceMode == 2) {
								result += ",VIBSERVER";
							}
							break;
						case 3:
							result += ",ACCSERVER";
							break;
						case 4:
							result += ",RADSERVER";
							break;
						case 5:
							result += ",SPEEDSERVER";
							break;
						}

						break;
					case 2:
						// phonecall
						switch (type) {
						case 2:
							result += ",VIBCALL";
							break;
						case 3:
							result += ",ACCCALL";
							break;
						case 4:
							result += ",RADCALL";
							break;
						case 5:
							result += ",SPEEDCALL";
							break;
						}

						break;
					case 3:
						// siren
						switch (type) {
						case 2:
							result += ",VIBSIREN";
							break;
						case 3:
							result += ",ACCSIREN";
							break;
						case 4:
							result += ",RADSIREN";
							break;
						case 5:
							result += ",SPEEDSIREN";
							break;
						}

						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * The selected button becomes blue with white text and the other gray with black text.
	 * alertText is shown only in GPRS mode. Because the mode is static, it is checked against the
	 * last mode used by any instance.
	 */
	public void setMode(int mode) {
		if (this.mode != mode) {
			this.mode = mode;
			switch (this.mode) {
			case MODE_GPRS:
				gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
				gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));
				smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
				smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));
				alertText.setVisibility(View.VISIBLE);
				break;
			case MODE_SMS:
				gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
				gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));
				smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
				smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));
				alertText.setVisibility(View.GONE);
				break;
			}
		}
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			String result = "";
			switch (id) {
			case R.id.buttonSMS:
				setMode(MODE_SMS);
				break;
			case R.id.buttonGPRS:
				setMode(MODE_GPRS);
				break;
			case R.id.buttonSend:
				// The send branch reads the static mode, so it follows the last setMode call from
				// any instance.
				if (GetParamDialog.mode == MODE_SMS) {
					result = buildSmsCommand();
					// A null result means an owner-number row was picked. A toast is shown and the
					// dialog stays open so the user can switch to GPRS.
					if (result == null) {
						Toast.makeText(
								AppContext.activity,
								AppContext.activity.getResources().getString(
										R.string.text_not_send_via_sms_owner_number), Toast.LENGTH_SHORT).show();
						return;
					}
					// Only SMS commands receive the "GET" prefix: ",PSW,VIB" becomes
					// "GET,PSW,VIB", while the GPRS string is passed on as built.
					result = "GET" + result;
					callback.onEvent(result, GetParamDialog.mode);
					dismiss();
				} else if (GetParamDialog.mode == MODE_GPRS) {

					result = buildGprsCommand();
					callback.onEvent(result, GetParamDialog.mode);
					dismiss();
				}

				break;
			case R.id.buttonCancel:
				// Cancel dismisses first and only then notifies the callback through onStop;
				// onEvent is not called on this path.
				dismiss();
				callback.onStop();
				break;
			}
		}

	};

	public CountCallback getCallback() {
		return callback;
	}

	public void setCallback(CountCallback callback) {
		this.callback = callback;
	}

}
