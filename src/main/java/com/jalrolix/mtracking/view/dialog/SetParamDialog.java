/*
 * Dialog listing parameters in an expandable, checkable list so the user can pick which ones to
 * set or read. newInstance stores the group, type, index and listener in static fields and picks
 * the title from the group. onCreateDialog builds the list from MenuDataProvider.getSettingItems
 * with those values. The alert's Send and Cancel buttons report either the checked groups or an
 * onRefresh to the shared listener. Because that state is static, every instance sees the values
 * from the latest newInstance call.
 */
package com.jalrolix.mtracking.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrolix.mtracking.adapter.CommandCheckAdapter;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.callback.ListCallback;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class SetParamDialog extends DialogFragment {
    /**
     * Group values that newInstance maps to a title: MODE_SET picks the set-parameter title and
     * MODE_GET the get-parameter title.
     */
    public static final int MODE_SET = 1;
    public static final int MODE_GET = 2;
    private static String title;

    ExpandableListView paramList;
    CommandCheckAdapter paramAdapter;
    /**
     * Static and shared by all instances; the Send handlers read paramType and paramIndex directly
     * through the class.
     */
    static int paramType, paramIndex;
    private static int paramGroup;
    static ListCallback listener;

    public static SetParamDialog newInstance(LayoutInflater layoutInflater, Activity activity, int group, int type, int index, ListCallback callback) {
        SetParamDialog dialog = new SetParamDialog();
        dialog.setListener(callback);
        dialog.setParamGroup(group);
        dialog.setParamType(type);
        dialog.setParamIndex(index);
        // Any other group leaves the static title as it was: the previous dialog's title, or null
        // if none was set.
        switch (group) {
            case MODE_SET:
                dialog.setTitle(activity.getResources().getString(R.string.text_pick_param_set));
                break;
            case MODE_GET:
                dialog.setTitle(activity.getResources().getString(R.string.text_pick_param_get));
                break;
            default:
                break;
        }

        return dialog;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public int getParamIndex() {
        return paramIndex;
    }

    public void setParamIndex(int paramIndex) {
        this.paramIndex = paramIndex;
    }

    public int getParamGroup() {
        return paramGroup;
    }

    public void setParamGroup(int paramGroup) {
        this.paramGroup = paramGroup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable, and like ChangePasswordDialog it clears AppState.commandPending each time it
        // is created.
        this.setCancelable(true);
        AppState.commandPending = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.debug("onCreateDialog", "" + (savedInstanceState != null ? "Not null " : "null"));
        // Send and Cancel are the alert's own positive and negative buttons, not views in the
        // inflated layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())

                .setPositiveButton(getActivity().getResources().getString(R.string.send),
                        new ParamPositiveClickListener(this)
                )
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                        new ParamNegativeClickListener(this)
                );


        View view = AppContext.inflater.inflate(R.layout.popup_dialog_set_param, null, false);

        paramList = (ExpandableListView) view.findViewById(R.id.lvExp);
        // The adapter is kept in a field because the Send handlers read its checked groups.
        paramAdapter = new CommandCheckAdapter(AppContext.activity);
        paramList.setAdapter(paramAdapter);

        // The items depend on paramIndex, paramType and paramGroup, so newInstance must set those
        // before the dialog is built.
        paramAdapter.setItems(MenuDataProvider.getSettingItems(paramIndex, paramType, paramGroup));

        TextView title = (TextView) view.findViewById(R.id.tvTitleDialog);
        // this.title is the static title field, not the local TextView.
        title.setText(this.title);

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ListCallback getListener() {
        return listener;
    }

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    /**
     * Handles view clicks by id; the alert buttons above use the separate positive and negative
     * listeners.
     */
    public View.OnClickListener clickListener = new ParamClickListener(this);
}
