package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.model.ServerMessage;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

/**
 * Shows the fields of one ServerMessage in a fixed layout. simInfo is static, so it must be set
 * through newInstance before the dialog is created; without it the dialog closes.
 */
public class SimInfoDialog extends DialogFragment{
    private static SimpleCallback listener;
    private static ServerMessage simInfo;

    public static SimInfoDialog newInstance(LayoutInflater inflater, Activity activity, ServerMessage ms, SimpleCallback aListener) {
        SimInfoDialog dialog = new SimInfoDialog();
        dialog.setListener(aListener);
        dialog.setSimInfo(ms);
        return dialog;
    }

    public ServerMessage getSimInfo() {
        return simInfo;
    }

    public void setSimInfo(ServerMessage ms) {
        this.simInfo = ms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle is called before super.onCreate so it is in place when onCreateDialog runs.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // Restored after the process was lost, there is no message to show: the dialog closes.
        if (simInfo == null) {
            setShowsDialog(false);
            dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //gather material to create the alert
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater   inflater = AppContext.inflater;
        View root = inflater.inflate(R.layout.popup_dialog_alerts_sim_info, null, false);

        TextView valueFreeSMS = (TextView) root.findViewById(R.id.valueFreeSMS);
        TextView valueBasicBalance = (TextView) root.findViewById(R.id.valueBasicBalance);
        TextView valueFreeData = (TextView) root.findViewById(R.id.valueFreeData);
        TextView valueFreeMoney = (TextView) root.findViewById(R.id.valueFreeMoney);
        TextView valueSmsNgoaiMang = (TextView) root.findViewById(R.id.valueSmsNgoaiMang);
        TextView valueTimePromotion = (TextView) root.findViewById(R.id.valueTimePromotion);

        // The pairing is fixed: the six fields of the reply (AppState.parseDeviceInfo), name,
        // phone, other phone, email, tracking phone and note, fill the six value views in this
        // order.
        valueFreeSMS.setText(simInfo.getName());
        valueBasicBalance.setText(simInfo.getPhone());
        valueFreeData.setText(simInfo.getOtherPhone());
        valueFreeMoney.setText(simInfo.getEmail());
        valueSmsNgoaiMang.setText(simInfo.getTrackingPhone());
        valueTimePromotion.setText(simInfo.getNote());

        builder.setView(root);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Runs after every dismissal, including a cancel by back press or outside touch, since the
        // dialog is cancelable. The shared flag is always cleared.
        AppState.commandPending = false;
    }

    public SimpleCallback getListener() {
        return listener;
    }

    public void setListener(SimpleCallback aListener) {
        this.listener = aListener;
    }


}
