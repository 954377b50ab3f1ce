/*
 * Send button of SetParamDialog's alert: forwards the checked parameter groups, together with the
 * static paramType and paramIndex, to the shared listener.
 */
package com.jalrolix.mtracking.view.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.ttgpgt.smartmotor.R;

class ParamPositiveClickListener implements DialogInterface.OnClickListener {
    final SetParamDialog dialog;

    ParamPositiveClickListener(SetParamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (SetParamDialog.listener != null) {
            // An empty selection shows the not-picked toast instead of reporting. With no
            // listener, the dialog is dismissed without reporting anything.
            if (dialog.paramAdapter.getCheckedGroups().size() > 0) {
                SetParamDialog.listener.onItemsLoaded(dialog.paramAdapter.getCheckedGroups(), SetParamDialog.paramType, SetParamDialog.paramIndex);
                dialog.dismiss();
            } else {
                Toast.makeText(AppContext.activity, dialog.getActivity().getResources().getString(R.string.text_not_pick_param_yet), Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.dismiss();
        }
    }
}
