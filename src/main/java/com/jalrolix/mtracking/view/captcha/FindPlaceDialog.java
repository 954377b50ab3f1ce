/*
 * Lets the user pick a distance unit and a search mode, then reports both through a
 * DistanceCallback. The mode is 1 for the current position and 2 for a picked position;
 * onCreateDialog preselects it from searchRadius, the radio group listener updates it on each
 * change, and the OK button passes the chosen AreaUnit's type with the mode to onDistance before
 * closing. Listener, title and mode live in static fields shared across instances, while
 * searchRadius is per instance and survives recreation through the saved state bundle.
 */
package com.jalrolix.mtracking.view.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import com.jalrolix.mtracking.callback.DistanceCallback;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.model.AreaUnit;
import com.jalrolix.ttgpgt.smartmotor.R;

public class FindPlaceDialog extends DialogFragment {
    static DistanceCallback listener;
    private static String title;
    /**
     * Static and shared by every instance; set in onCreateDialog and by the radio listener, read
     * when OK is pressed.
     */
    static int selectedMode;
    private int searchRadius;

    Spinner areaUnitSpinner;
    AreaUnitAdapter areaUnitAdapter;

    private RadioButton currentPositionRadio;
    private RadioButton pickPositionRadio;
    private RadioGroup radioGroup;
    /**
     * Maps the checked radio id to the mode; ids other than the two radios leave the mode
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            switch (id) {
                case R.id.radioCurrentPosition:
                    selectedMode = 1;

                    break;
                case R.id.radioPickPosition:
                    selectedMode = 2;

                    break;
            }
        }

    };

    public static FindPlaceDialog newInstance(LayoutInflater inflater, Activity activity, String aTitle, int aSearchRadius, DistanceCallback aListener) {
        FindPlaceDialog dialog = new FindPlaceDialog();
        dialog.setListener(aListener);
        dialog.setTitle(aTitle);
        dialog.setSearchRadius(aSearchRadius);
        return dialog;
    }

    public int getSearchRadius() {
        return searchRadius;
    }
    public void setSearchRadius(int aSearchRadius) {
        this.searchRadius = aSearchRadius;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // On recreation the radius comes back from the bundle, falling back to the current value
        // if the key is absent; title and listener are static and are not saved.
        if (savedInstanceState != null) {
            searchRadius = savedInstanceState.getInt("searchRadius", searchRadius);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("searchRadius", searchRadius);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //gather material to create the alert
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater   inflater = AppContext.inflater;
        View root = inflater.inflate(R.layout.popup_dialog_find_place, null, false);

        currentPositionRadio = (RadioButton)root.findViewById(R.id.radioCurrentPosition);
        pickPositionRadio = (RadioButton)root.findViewById(R.id.radioPickPosition);
        // A radius of exactly 1500 hides the current-position option and forces mode 2; any other
        // value, such as 1000, shows both options and preselects mode 1.
        if(searchRadius == 1500){
            selectedMode = 2;
            currentPositionRadio.setVisibility(View.GONE);
            pickPositionRadio.setChecked(true);
        }else{
            selectedMode = 1;
            currentPositionRadio.setVisibility(View.VISIBLE);
            currentPositionRadio.setChecked(true);
        }

        radioGroup = (RadioGroup)root.findViewById(R.id.radioGroup);

        // The listener is attached after the setChecked calls above, so it does not run for the
        // preselection; the mode was already set by hand.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);


        TextView tvTitleDialog = (TextView) root.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(title);

        Button btnDone = (Button) root.findViewById(R.id.btnOk);
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The spinner position indexes straight into the adapter's list, so the order of
                // units from getNumberOptions decides which type goes to onDistance.
                AreaUnit selectedFactor = areaUnitAdapter.getAreaUnit(areaUnitSpinner.getSelectedItemPosition());
                listener.onDistance(selectedFactor.getType(), selectedMode);
                dismiss();
            }

        });

        Button btnCancel = (Button) root.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        areaUnitSpinner = (Spinner) root.findViewById(R.id.SpinnerSelectSourceAreaUnit);
        areaUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {

            }

            public void onNothingSelected(AdapterView parent) {

            }
        });

        // The adapter is attached before the items are set; setItems then notifies the spinner to
        // redraw with the units.
        areaUnitAdapter = new AreaUnitAdapter(this, AppContext.activity, android.R.layout.simple_spinner_item);
        areaUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        areaUnitSpinner.setAdapter(areaUnitAdapter);

        ArrayList<AreaUnit> units = MenuDataProvider.getNumberOptions(AppContext.activity);
        areaUnitAdapter.setItems(units);

        builder.setView(root);

        return builder.create();
    }


    public DistanceCallback getListener() {
        return listener;
    }

    public void setListener(DistanceCallback aListener) {
        this.listener = aListener;
    }


}
