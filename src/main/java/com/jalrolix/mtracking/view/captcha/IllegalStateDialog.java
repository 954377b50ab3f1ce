/*
 * Lists a set of states, one per line, in a frameless, cancelable dialog built in onCreateView.
 * newInstance keeps the list and a SimpleCallback in static fields; the list must be set before
 * the view is created, and the OK button calls onTick when a callback is present and closes the
 * dialog in every case.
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

import java.util.ArrayList;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

public class IllegalStateDialog extends DialogFragment{
    static SimpleCallback listener;
    /**
     * Static and shared by every instance; items are cast to String when shown, so the list is
     * expected to hold strings only.
     */
    private static ArrayList illegalStates;

    public static IllegalStateDialog newInstance(LayoutInflater inflater, Activity activity, ArrayList ls, SimpleCallback aListener) {
        IllegalStateDialog dialog = new IllegalStateDialog();
        dialog.setListener(aListener);
        dialog.setIllegalStates(ls);
        return dialog;
    }

    public ArrayList getIllegalStates() {
        return illegalStates;
    }

    public void setIllegalStates(ArrayList ls) {
        this.illegalStates = ls;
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
        View root = inflater.inflate(R.layout.popup_dialog_alerts_illegal_state, container, false);

        Button btnClose = (Button) root.findViewById(R.id.btnOk);
        TextView tvLicensePlate = (TextView) root.findViewById(R.id.illegalState);
        String strStates = "";
        String tmp = "";
        // Each state is followed by a newline, so for the list A, B the text is "A\nB\n" with a
        // trailing line break; an empty list gives empty text.
        for(int i = 0; i < illegalStates.size(); i++){
            tmp = (String)illegalStates.get(i);
            strStates = strStates + tmp + "\n";
        }
        tvLicensePlate.setText(strStates);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (listener != null) {
                    listener.onTick();

                }
                // dismiss runs whether or not a callback is set, unlike the onTick call just
                // above.
                dismiss();
            }

        });

        return root;
    }

    public SimpleCallback getListener() {
        return listener;
    }

    public void setListener(SimpleCallback aLispstener) {
        this.listener = aLispstener;
    }


}
