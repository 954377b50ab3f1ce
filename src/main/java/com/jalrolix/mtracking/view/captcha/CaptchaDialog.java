/*
 * Shows a non-cancelable dialog that asks for a card code and a captcha answer for one SIM.
 * loadCaptcha passes a CaptchaLoadCallback to the activity's imageLoader. That callback loads the
 * image into captchaImage, and CaptchaResultListener then either sets captchaLoaded or calls
 * loadCaptcha again. The OK, Enter and Cancel handlers read the fields and flags kept here and
 * report to the static listener. simDevice survives recreation through the saved-state bundle.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.callback.VarargsCallback;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;
import com.jalrolix.ttgpgt.smartmotor.R;

public class CaptchaDialog extends DialogFragment {


    /**
     * Counts failed loads since the last reset; onCreateDialog sets it to zero so each new dialog
     * gets the full set of retries.
     */
    int retryCount = 0;

    /**
     * One input cardCodeInput and captcha input
     */
    EditText cardCodeInput, captchaInput;
    ImageView captchaImage;
    LinearLayout container;
    /**
     * Static, so every CaptchaDialog shares one listener and the latest setListener call replaces
     * it for all of them.
     */
    static VarargsCallback listener;
    private String simDevice;

    /**
     * Submission is blocked unless captchaLoaded is true and captchaLoading is false;
     * captchaLoaded becomes true only on a successful image result.
     */
    boolean captchaLoading, captchaLoaded;

    MTrackingActivity mainActivity;



    public static CaptchaDialog newInstance(LayoutInflater layoutInflater, MTrackingActivity activity, String simCode, VarargsCallback callback) {
        CaptchaDialog dialog = new CaptchaDialog();
        dialog.setListener(callback);
        dialog.setMainActivity(activity);
        dialog.setSimDevice(simCode);
        return dialog;

    }

    public String getSimDevice() {
        return simDevice;
    }

    public void setSimDevice(String simDevice) {
        this.simDevice = simDevice;
    }

    public void setListener(VarargsCallback var) {
        listener = var;
    }

    public MTrackingActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MTrackingActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style and cancelability are set before super.onCreate; setCancelable(false) means back
        // press and outside taps don't close it, so the button, Enter and load-failure handlers
        // call dismiss() themselves.
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        this.setCancelable(false);

        super.onCreate(savedInstanceState);
        // When the framework recreates the fragment, newInstance's setters have not run, so
        // simDevice is read back from the key written in onSaveInstanceState.
        if (savedInstanceState != null && simDevice == null) {
            simDevice = savedInstanceState.getString("simDevice");
        }
        // Falls back to the host activity, so loadCaptcha and the handlers still have an activity
        // after recreation.
        if (mainActivity == null && getActivity() instanceof MTrackingActivity) {
            mainActivity = (MTrackingActivity) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("simDevice", simDevice);
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = AppContext.inflater.inflate(R.layout.popup_card_code_dialog, null, false);

        TextView title = (TextView) view.findViewById(R.id.tvTitleDialog);
        title.setText(AppContext.activity.getResources().getString(R.string.TITLE_POPUP_SIM_CODE_TITLE));
        TextView sim= (TextView) view.findViewById(R.id.txtSimDevice);
        sim.setText(""+simDevice);

        // captchaImage must be found before loadCaptcha runs, because the load callback writes the
        // image into this view.
        captchaImage = (ImageView) view.findViewById(R.id.imageCapcha);

        retryCount = 0;
        loadCaptcha();

        captchaImage.setOnClickListener(new RefreshClickListener(this));

        cardCodeInput = (EditText) view.findViewById(R.id.edtPopup);

        captchaInput = (EditText) view.findViewById(R.id.edtCapcha);
        captchaInput.setOnKeyListener(new CaptchaKeyListener(this));
        Button ok = (Button) view.findViewById(R.id.btnOk);
        ok.setOnClickListener(new OkClickListener(this));
        Button cancel = (Button) view.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        builder.setView(view);
        return builder.create();
    }

    /**
     * Load captcha image
     */
    public void loadCaptcha() {
        Log.e("Loadimage ", "Retry: " + retryCount);
        // With no imageLoader nothing loads and captchaLoaded stays false, so OK and Enter show
        // the not-loaded alert.
        if (mainActivity.imageLoader != null) {
            // Cancel runs before every prepare, including each retry.
            mainActivity.imageLoader.cancel();
            mainActivity.imageLoader.prepare(new CaptchaLoadCallback(this));
        }
    }

    /**
     * Same as newInstance, returned as a DialogFragment.
     */
    public static DialogFragment create(LayoutInflater layoutInflater,  MTrackingActivity activity, String simCode, VarargsCallback callback) {

        return newInstance(layoutInflater,activity,simCode,callback);
    }
}
