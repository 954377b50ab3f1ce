/*
 * Builds a frameless, cancelable dialog that lists accessories in an expandable list with every
 * group opened. newInstance stores the list and a PairCallback in static fields, and
 * onCreateDialog later reads that list to fill an AccessoryAdapter, so the list must be set before
 * the dialog is shown.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import com.jalrolix.mtracking.adapter.AccessoryAdapter;
import com.jalrolix.mtracking.callback.PairCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

public class AccessoriesDialog extends DialogFragment{
    private static PairCallback listener;
    /**
     * Static, so every instance shares one list, and the latest setAccessories call decides what
     * any dialog built afterwards shows.
     */
    private static ArrayList accessories;
    ExpandableListView accessoriesList;
    AccessoryAdapter adapter;

    public static AccessoriesDialog newInstance(LayoutInflater inflater, Activity activity, ArrayList accessoryList, PairCallback aListener) {
        AccessoriesDialog dialog = new AccessoriesDialog();
        dialog.setListener(aListener);
        dialog.setAccessories(accessoryList);
        return dialog;
    }

    public ArrayList getAccessories() {
        return accessories;
    }

    public void setAccessories(ArrayList acc) {
        this.accessories = acc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set here, before onCreateDialog runs, so the frameless translucent theme reaches the
        // built dialog.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //gather material to create the alert
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated from the inflater held by AppContext with no parent, since the AlertDialog
        // supplies the window.
        LayoutInflater   inflater = AppContext.inflater;
        View root = inflater.inflate(R.layout.popup_dialog_show_accessories, null, false);

        accessoriesList = (ExpandableListView)root.findViewById(R.id.lvExp);
        adapter = new AccessoryAdapter(AppContext.activity);
        adapter.setItems(accessories);
        accessoriesList.setAdapter(adapter);

        // Groups are expanded only after setAdapter, because the group count comes from the
        // adapter; with an empty list the loop does nothing.
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            accessoriesList.expandGroup(i);
        }

        builder.setView(root);


        return builder.create();
    }

    public PairCallback getListener() {
        return listener;
    }

    public void setListener(PairCallback aListener) {
        this.listener = aListener;
    }


}
