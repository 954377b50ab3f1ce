/*
 * Shows fixed guidance text in a frameless, cancelable dialog and clears AppState.commandPending
 * when the dialog is dismissed. newInstance stores a SimpleCallback in a static field shared by
 * every instance; the text is set in code rather than taken from a string resource.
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
import android.widget.TextView;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class SosDialog extends DialogFragment{
    private static SimpleCallback listener;

    public static SosDialog newInstance(LayoutInflater inflater, Activity activity, SimpleCallback aListener) {
        SosDialog dialog = new SosDialog();
        dialog.setListener(aListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //gather material to create the alert
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated from the AppContext inflater with no parent, since the AlertDialog supplies the
        // window.
        LayoutInflater   inflater = AppContext.inflater;
        View root = inflater.inflate(R.layout.popup_dialog_sos, null, false);

        TextView content = (TextView)root.findViewById(R.id.content);
        // The three numbered items are separated by blank lines through the doubled line breaks
        // between them.
        content.setText("1. KHÔNG NÊN KÍCH HOẠT CHỨC NĂNG TÌM XE HOẶC TẮT MÁY TỪ XA mà kiểm tra vị trí của xe qua chức năng giám sát trên website, ứng dụng SmartMotor hoặc qua tin nhắn SMS. \n" +
                "\n" +
                "2. Thông báo mất trộm với cơ quan công an địa phương \n" +
                "\n" +
                "3. Liên hệ với ExampleTel thông qua hotline 18000000 (Miễn phí).\n");

        builder.setView(root);


        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The flag is cleared here, after super.onDismiss, so any way the dialog closes, whether
        // by back press, outside touch or an explicit dismiss, releases the pending command state.
        AppState.commandPending = false;
    }

    public SimpleCallback getListener() {
        return listener;
    }

    public void setListener(SimpleCallback aListener) {
        this.listener = aListener;
    }


}
