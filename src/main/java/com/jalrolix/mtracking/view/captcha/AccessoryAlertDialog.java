/*
 * Shows one text message under the app name in a frameless, cancelable dialog whose view is built
 * in onCreateView. newInstance keeps the message and a SimpleCallback in static fields; when a
 * callback is set, pressing OK calls its onTick and then closes the dialog.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

public class AccessoryAlertDialog extends DialogFragment{
    static SimpleCallback listener;
    /**
     * Static and shared by all instances, so a later newInstance call replaces the text that any
     * earlier instance shows once its view is rebuilt.
     */
    private static String message;

    public static AccessoryAlertDialog newInstance(LayoutInflater inflater, Activity activity, String content, SimpleCallback aListener) {
        AccessoryAlertDialog dialog = new AccessoryAlertDialog();
        dialog.setListener(aListener);
        dialog.setMessage(content);
        return dialog;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String aMessage) {
        this.message = aMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, since the fragment adds the returned
        // view itself.
        View root = inflater.inflate(R.layout.popup_dialog_alerts_accessory, container, false);

        Button btnClose = (Button) root.findViewById(R.id.btnOk);
        TextView tvTitleDialog = (TextView) root.findViewById(R.id.tvTitleDialog);
        TextView tvInformative = (TextView) root.findViewById(R.id.txt_content);
        // The title is always the APP_NAME string resource; only the body text varies.
        tvTitleDialog.setText(getResources().getString(R.string.APP_NAME));
        tvInformative.setText(message);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // onTick runs before dismiss, so the callback sees the dialog still showing.
                if (listener != null) {
                    listener.onTick();
                    dismiss();
                }
            }

        });

        return root;
    }

    public SimpleCallback getListener() {
        return listener;
    }

    public void setListener(SimpleCallback aListener) {
        this.listener = aListener;
    }


}
