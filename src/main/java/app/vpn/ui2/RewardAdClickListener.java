/*
 * Handles the yes button of the premium dialog: it closes the dialog and, when the stored ad
 * preference still equals its default and ads are not disabled, shows the loaded rewarded ad,
 * whose reward selects the country at the saved position through RewardCallback. If no ad is
 * loaded or the activity is finishing, it only logs, and no country is selected.
 */
package app.vpn.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Objects;

import config.AppConfig;
import util.AdsHelper;

public final class RewardAdClickListener implements View.OnClickListener {
    public final ServerListAdapter owner;
    public final Dialog dialog;
    public final int position;

    public RewardAdClickListener(ServerListAdapter serverListAdapter, Dialog dialog, int i) {
        this.owner = serverListAdapter;
        this.dialog = dialog;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ServerListAdapter serverListAdapter = owner;
        int i = position;
        Objects.requireNonNull(serverListAdapter);
        dialog.dismiss();
        // The adapter's context must be an Activity to show the ad; this cast sits outside the try
        // block, so another Context type throws here.
        Activity activity = (Activity) serverListAdapter.context;
        RewardCallback rewardCallback = new RewardCallback(serverListAdapter, i);
        // Errors inside are caught and ignored, so after the dialog has closed a failure leaves no
        // country selected and shows no message.
        try {
            String string = activity.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).getString("inappads", "nnn");
            if (string != null && string.equals("nnn")) {
                if (!AppConfig.adsDisabled) {
                    if (AdsHelper.rewardedAd != null && !activity.isFinishing()) {
                        AdsHelper.rewardedAd.show(activity, rewardCallback);
                        // A shown ad is used up: forget it and ask for the next one.
                        AdsHelper.rewardedAd = null;
                        AdsHelper.prepare(activity);
                    } else {
                        Log.d("AdsManager", "The rewarded ad wasn't ready yet.");
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
