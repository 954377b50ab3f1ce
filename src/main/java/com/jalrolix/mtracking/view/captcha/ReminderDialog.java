package com.jalrolix.mtracking.view.captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrolix.mtracking.callback.FlagCallback;
import com.jalrolix.mtracking.model.AppConfig;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

/**
 * Reminds of what the app config brings: a new app version, the ads, and the notice with the
 * not-enough-money warning (the config's extra text). Only the parts flagged are shown; the ads and
 * the notice each offer "don't show again", and closing hands both choices to the callback.
 */
public class ReminderDialog extends DialogFragment {
    private AppConfig config;
    private boolean showVersion;
    private boolean showAds;
    private boolean showNotice;
    private FlagCallback callback;

    public static ReminderDialog newInstance(AppConfig config, boolean versionChanged, boolean adsChanged,
            boolean noticeChanged, FlagCallback callback) {
        ReminderDialog dialog = new ReminderDialog();
        dialog.config = config;
        dialog.showVersion = versionChanged;
        dialog.showAds = adsChanged;
        dialog.showNotice = noticeChanged;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, as when the screen turns, it has lost what it was to show: it
        // closes.
        if (config == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = getActivity().getLayoutInflater().inflate(R.layout.popup_dialog_show_app_info, null, false);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(getActivity());
        root.findViewById(R.id.layoutAppInfo).setVisibility(showVersion ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.textViewAppInfo)).setText(
                getString(R.string.text_app_info_update_notice, config.getAppVersion()) + "\n" + config.getAppInfo());
        root.findViewById(R.id.layoutAdsInfo).setVisibility(showAds ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.textViewAdsInfo)).setText(config.getAdsInfo());
        root.findViewById(R.id.layoutNoticeInfo).setVisibility(showNotice ? View.VISIBLE : View.GONE);
        ((TextView) root.findViewById(R.id.textViewNoticeInfo)).setText(config.getExtraText());
        final CheckBox adsBox = (CheckBox) root.findViewById(R.id.checkBoxAds);
        final CheckBox noticeBox = (CheckBox) root.findViewById(R.id.checkBoxNotice);
        // A part not shown keeps the choice made before.
        adsBox.setChecked(!showAds && prefs.isDisableAdsInfo());
        noticeBox.setChecked(!showNotice && prefs.isDisableNoticeInfo());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.APP_NAME)
                .setView(root)
                .setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onStateChanged(adsBox.isChecked(), noticeBox.isChecked());
                    }
                })
                .create();
    }
}
