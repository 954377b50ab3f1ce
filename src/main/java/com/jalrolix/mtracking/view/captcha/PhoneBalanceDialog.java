/*
 * A non-cancelable dialog that asks for a captcha, shows the total price for a chosen payment
 * period and sends a charge request. The static factory stores the phones, vehicle details, count
 * and cancel listener, and onCreateDialog builds the view and starts the first captcha load
 * through resetCaptcha, which hands off to loadCaptcha. Submitting goes through submitCaptcha, a
 * confirm dialog, then requestCharging, which calls HttpRequests.sendRequest and maps the server's
 * resultCode to an alert, a dismissal or a fresh captcha. The captchaPending and captchaLoaded
 * flags, written by the captcha loaders, decide whether a request may be sent. retryCount is
 * shared between the load retries and the places that restart loading.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.mtracking.adapter.ItemArrayAdapter;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.callback.IntCallback;
import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.callback.ValueCallback;
import com.jalrolix.mtracking.callback.VarargsCallback;
import com.jalrolix.mtracking.gateway.DialogUtils;
import com.jalrolix.mtracking.model.AreaUnit;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBalanceDialog extends DialogFragment {

	private String ownerPhone;
	private String payerPhone;
	ImageView captchaImage;
	private EditText captchaInput;

	MTrackingActivity activity;

	private String vehiclePlate;
	private String vehicleType;

	TextView totalMoneyView;

	/**
	 * Multiplier for the selected period's price; both the shown total and the charged amount are
	 * getType() * count.
	 */
	int count;
	/**
	 * Set true by resetCaptcha and cleared only when a load finishes or is given up;
	 * requestCharging refuses while it is true.
	 */
	boolean captchaPending ;
	/**
	 * True only after an image load succeeds, so a charge is only sent against a captcha that was
	 * shown.
	 */
	boolean captchaLoaded;

	private Spinner deviceTypeSpinner;
	/**
	 * Static, so every instance shares one listener and each create call replaces the listener of
	 * any dialog still showing.
	 */
	static VarargsCallback cancelListener;
	ItemArrayAdapter deviceTypeAdapter;
	/**
	 * Counts reloads after failed captcha loads; the image tap, the initial build and the
	 * background-return path set it back to 0 before reloading.
	 */
	int retryCount = 0;
	/**
	 * Fields are set through plain setters; onSaveInstanceState keeps the strings and count across
	 * recreation, but the activity and listener are not saved.
	 */
	public static PhoneBalanceDialog create(LayoutInflater inflater, MTrackingActivity activity,
			String payerPhone, String ownerPhone, String vehiclePlate, String vehicleType, int count, VarargsCallback cancelListener) {
		PhoneBalanceDialog dialog = new PhoneBalanceDialog();
		dialog.setCancelListener(cancelListener);
		dialog.setActivity(activity);
		dialog.setOwnerPhone(ownerPhone);
		dialog.setPayerPhone(payerPhone);
		dialog.setVehiclePlate(vehiclePlate);
		dialog.setVehicleType(vehicleType);
		dialog.setCount(count);
		return dialog;

	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOwnerPhone() {
		return ownerPhone;
	}


	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}

	public void setVehiclePlate(String vehiclePlate) {
		this.vehiclePlate = vehiclePlate;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public void setCancelListener(VarargsCallback listener) {
		cancelListener = listener;

	}


	LinearLayout rootLayout;


	public MTrackingActivity getTrackingActivity() {
		return activity;
	}


	public void setActivity(MTrackingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Style and cancelability are set before super.onCreate so they apply to the dialog built
		// afterwards; with cancelable off, back and outside taps do not close it.
		setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
		setCancelable(false);
		super.onCreate(savedInstanceState);
		// After recreation the activity field is null because it is not in the bundle, so it is
		// recovered from the host when the host is an MTrackingActivity.
		if (activity == null && getActivity() instanceof MTrackingActivity)
			activity = (MTrackingActivity) getActivity();
		if (savedInstanceState != null) {
			ownerPhone = savedInstanceState.getString("ownerPhone");
			payerPhone = savedInstanceState.getString("payerPhone");
			vehiclePlate = savedInstanceState.getString("vehiclePlate");
			vehicleType = savedInstanceState.getString("vehicleType");
			// Passing the current count as the default keeps the factory value if the key is
			// absent.
			count = savedInstanceState.getInt("count", count);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putString("ownerPhone", ownerPhone);
		outState.putString("payerPhone", payerPhone);
		outState.putString("vehiclePlate", vehiclePlate);
		outState.putString("vehicleType", vehicleType);
		outState.putInt("count", count);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		View view = AppContext.inflater.inflate(R.layout.popup_phone_balance_dialog, null, false);

		TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
		totalMoneyView = (TextView) view.findViewById(R.id.totalMoney);

		String message = activity.getResources().getString(R.string.text_payment_via_phone_balance_des);
		// The string resource receives payer phone, owner phone, plate and vehicle type in that
		// order.
		String format = String.format(message, payerPhone, ownerPhone, vehiclePlate, vehicleType);
		txtDescription.setText("" + format);
		captchaImage = (ImageView) view.findViewById(R.id.imageCapcha);
		// Starting retries from zero gives the first load its full retry allowance.
		retryCount = 0;
		resetCaptcha();
		// Tapping the captcha image loads a new one
		captchaImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryCount = 0;resetCaptcha();
			}
		});

		captchaInput = (EditText) view.findViewById(R.id.edtCapcha);

		// Enter is handled on key-up and consumed; every other key returns false so the EditText
		// still processes it.
		captchaInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("keyCode", "" + keyCode);
				if (event.getAction() == KeyEvent.ACTION_UP)
					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							if (v instanceof EditText) {
								submitCaptcha();
								return true;
							}
					}
				return false;
			}
		});

		Button btnOk = (Button) view.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitCaptcha();
			}
		});

		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener runs before dismiss, while the fragment is still attached.
				if (cancelListener != null)
					cancelListener.onOpen();
				dismiss();
			}
		});

		deviceTypeSpinner = (Spinner) view.findViewById(R.id.SpinnerSelectDeviceType);
		deviceTypeAdapter = new ItemArrayAdapter(activity, android.R.layout.simple_spinner_item);
		deviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		deviceTypeSpinner.setAdapter(deviceTypeAdapter);

		// Each period's getType() value is used below as the price per unit of count.
		deviceTypeAdapter.setItems(MenuDataProvider.getPaymentPeriods());

		// Shows the total amount for the selected period
		deviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Recomputes the total on each selection; for example, a type of 50000 with count
				// 2 shows 100000 formatted, followed by VNĐ.
				AreaUnit deviceType = deviceTypeAdapter.getModel(position);
				int money = deviceType.getType() * count ;
				totalMoneyView.setText(StringUtils.formatNumber(money) + " VNĐ");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		alert.setView(view);
		return alert.create();
	}

	/**
	 * The input is trimmed, so whitespace alone counts as empty and shows the empty-captcha alert;
	 * otherwise the owner-phone confirmation runs requestCharging from onShow and clears
	 * AppState.commandPending from onHide.
	 */
	final void submitCaptcha() {
		final String captcha = captchaInput.getEditableText().toString().trim();

		if (captcha.length() == 0) {
			DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_captcha_empty), "", null);
		} else {
			String message = activity.getResources().getString(R.string.text_message_confirm_charging);
			message = String.format(message, ownerPhone);
			DialogUtils.showConfirmDialog(activity, message, new ToggleCallback() {
				@Override public void onShow() {
					requestCharging(captcha);
				}

				@Override public void onHide() {
					AppState.commandPending = false;
				}
			});
		}
	}

	private void requestCharging(String captcha) {

		// Blocks sending while a captcha is still loading or after loading failed, because the
		// typed text could not match a shown image.
		if(captchaPending || !captchaLoaded){
			DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_charging_not_load_captcha_yet), "", null);
			return;
		}

		AreaUnit deviceType = deviceTypeAdapter.getModel(deviceTypeSpinner.getSelectedItemPosition());
		// Same product as the total shown in the spinner listener, so the charged amount matches
		// what the user saw.
		final String vhcl = "" + (deviceType.getType() * count);
		activity.showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
		SharedPrefsHelper preferences = SharedPrefsHelper.getInstance(activity);
		// Sends token, user id, transport id, amount, unit price, captcha and device IMEI; the
		// callback below handles transport failures in onCode and server replies in onMessage.
		HttpRequests.sendRequest(activity,
				preferences.getRequestToken(),
				preferences.getUserId(),
				activity.transport.getId(),
				vhcl,
				"" + deviceType.getType(),
				captcha, DeviceInfo.IMEI,
				new TitleCallback() {
					@Override
					public void onCode(int code) {
						// When the activity is no longer a foreground task root, no alert is
						// shown; the progress is hidden and a fresh captcha is requested quietly.
						if (activity == null ||
								!activity.isTaskRoot() ||
								activity.appPrefs == null || activity.inBackground) {
							activity.hideProgress();
							retryCount = 0;resetCaptcha();
							return;
						}
						// Connection failure: the error is shown and a new captcha is loaded,
						// since the server may already have used the previous one.
						String message = activity.getResources().getString(R.string.text_message_charging_fail_error_connect);
						activity.hideProgress();
						DialogHelper.showSimpleAlert(activity, "", message, "", null);
						resetCaptcha();
					}

					@Override
					public void onMessage(String response) {
						if (activity == null ||
								!activity.isTaskRoot() ||
								activity.appPrefs == null || activity.inBackground) {
							activity.hideProgress();
							retryCount = 0;resetCaptcha();

							return;
						}
						try {
							JSONObject json = new JSONObject(response);
							int resultCode = JsonUtils.getInt(json, "resultCode");
							String message;
							// Only 1 (success), -13 and -1 close the dialog; every other code
							// shows a message and reloads the captcha so the user can try again.
							switch (resultCode) {
								case -13:
									message = activity.getResources().getString(R.string.text_message_charging_invalid_sim);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									dismiss();
									break;

								case -11:
									message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_add_system);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;

								case -12:
									message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_add);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;

								case -9:
									message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub_system);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
								// -10 picks its message from the numeric "value" field: 201 or 401
								// give the not-enough-money text, 402, 403, 404, 409 and 501 give
								// the invalid-phone text, and any other number gives the generic
								// text.
								case -10:
									// "value" carries the charging gateway's error code
									try {
										String subOwnerRes = JsonUtils.getString(json, "value");
										// A missing or non-numeric value throws here and falls to
										// the catch, which uses the generic message.
										int res = Integer.parseInt(subOwnerRes);
										switch(res)
										{
											case 201:
											case 401:
												message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub_not_enough_money);

												break;
											case 402:
											case 403:
											case 404:

											case 409:
											case 501:
												message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_invalid_phone);
												break;


											default:
												message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
												break;
										}
									}
									catch (Exception e)
									{
										message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
									}
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
								case 1:
									DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_charging_owner_success), "", null);
									dismiss();
									break;
								case -5:
								case -4:

									message = activity.getResources().getString(R.string.text_message_charging_can_not_parse_ip);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
								case -3:
									message = activity.getResources().getString(R.string.text_message_charging_vehicle_not_enough_condision);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
								case -8:
									message = activity.getResources().getString(R.string.text_message_charging_fail_invalid_captcha);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;

								case -7:
									message = activity.getResources().getString(R.string.text_message_charging_fail_invalid_captcha_system);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;

								case -1:
									// The dialog is dismissed first, then login redirection is
									// posted to the UI thread.
									dismiss();
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											activity.redirectToLogin();
										}
									});

									break;

								case -2:
									message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_user_not_exist);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
								case -6:
									message = activity.getResources().getString(R.string.text_message_charging_owner_unsuccess_invalid_money);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;


								default:
									message = activity.getResources().getString(R.string.text_message_charging_fail_system_error);
									DialogHelper.showSimpleAlert(activity, "", message, "", null);
									resetCaptcha();
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							String message = activity.getResources().getString(R.string.text_message_charging_fail_system_error);
							DialogHelper.showSimpleAlert(activity, "", message, "", null);
							resetCaptcha();
						}
						// Reached after every parsed or unparsed outcome, including the dismissing
						// ones, so the progress indicator never stays up.
						activity.hideProgress();
					}
				});

	}

	/**
	 * Marks the captcha as loading and not usable, cancels any running load, and starts
	 * loadCaptcha from the prepare callback's onDismiss; retryCount is left to the caller. With no
	 * imageLoader nothing loads, so the flags stay set and requestCharging keeps refusing.
	 */
	final void resetCaptcha() {
		captchaPending = true;
		captchaLoaded = false;
		if (activity.imageLoader != null) {
			activity.imageLoader.cancel();
			activity.imageLoader.prepare(new ValueCallback() {
				@Override
				public void onSelected(Integer val) {
				}

				@Override
				public void onDismiss() {
					loadCaptcha();
				}

				@Override
				public void onComplete() {
				}
			});
		}
		// Clears the old answer so it is not submitted against the new image.
		if (captchaInput != null) {
			captchaInput.setText("");
		}
	}

	// Loads the captcha image, retrying up to three times before giving up
	public void loadCaptcha()
	{
		Log.e("Loadimage ", "Retry: " + retryCount);
		if (activity.imageLoader != null) {
			activity.imageLoader.cancel();
			activity.imageLoader.prepare(new ValueCallback() {
				@Override
				public void onSelected(Integer val) {
				}

				@Override
				public void onDismiss() {
					// The image is requested at 480 by 100; onIndex returns 0 when the load fails,
					// which drives the retry branch.
					activity.imageLoader.loadImage(AppConstants.CAPTCHA_URL, captchaImage, null, false, false, 480, 100, new IntCallback() {
						@Override
						public void onIndex(int index) {
							if (index == 0) {
								// With retryCount at 0, 1 and 2 another load starts, so a captcha
								// that keeps failing is tried four times before the dialog gives
								// up at 3.
								if (retryCount < 3) {
									retryCount++;loadCaptcha();
								} else {
									Log.e("Loadimage ", "Can not get captcha: ");
									// Giving up closes the dialog and shows an alert whose
									// callback clears AppState.commandPending.
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismiss();
											DialogHelper.showSimpleAlert(activity, "",
													activity.getResources().getString(R.string.text_message_charging_can_not_load_captcha), "",
													new SimpleCallback() {
														@Override
														public void onTick() {
															AppState.commandPending = false;
														}
													});

										}
									});

									// Loading has ended without an image, so submissions stay
									// blocked.
									captchaPending = false;
									captchaLoaded = false;
								}
							} else {
								Log.e("Loadimage ", "Success: " );
								// Both flags now allow requestCharging to send.
								captchaPending = false;
								captchaLoaded = true;
							}
						}
					});
				}

				@Override
				public void onComplete() {
				}
			});
		}
	}

	/**
	 * Returns the same dialog as create, typed as DialogFragment.
	 */
	public static DialogFragment newDialog(
			LayoutInflater inflater, MTrackingActivity activity, String payerPhone,
			String ownerPhone,	String vehiclePlate, String vehicleType, int count, VarargsCallback listener){
		return create(inflater, activity, payerPhone, ownerPhone, vehiclePlate, vehicleType, count, listener);

	}

}
