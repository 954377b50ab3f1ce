/*
 * Cancel button of SetParamDialog's alert: asks the shared listener to refresh through onRefresh,
 * then dismisses the dialog.
 */
package com.jalrolix.mtracking.view.dialog;

import android.content.DialogInterface;

class ParamNegativeClickListener implements DialogInterface.OnClickListener {
    final SetParamDialog dialog;

    ParamNegativeClickListener(SetParamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SetParamDialog.listener.onRefresh();
        dialog.dismiss();
    }
}
