/*
 * Click handler for SetParamDialog's view buttons, chosen by view id. Cancel calls the shared
 * listener's onRefresh and closes the dialog; Send forwards the checked parameter groups with the
 * static paramType and paramIndex.
 */
package com.jalrolix.mtracking.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.ttgpgt.smartmotor.R;

class ParamClickListener implements View.OnClickListener {
    final SetParamDialog dialog;

    ParamClickListener(SetParamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel:
                SetParamDialog.listener.onRefresh();
                dialog.dismiss();
                break;

            case R.id.buttonSend:
                // With no listener, Send just closes the dialog. With one, at least one group must
                // be checked, or a toast is shown and the dialog stays open.
                if (SetParamDialog.listener != null) {
                    if (dialog.paramAdapter.getCheckedGroups().size() > 0) {
                        SetParamDialog.listener.onItemsLoaded(dialog.paramAdapter.getCheckedGroups(), SetParamDialog.paramType, SetParamDialog.paramIndex);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_not_pick_param_yet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
                break;

            default:
                break;
        }

    }
}
