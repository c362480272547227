/*
 * Dialog button handler that cancels the dialog it belongs to and then sends a back press to the
 * stored MainActivity. VpnEventRunnable kind 0 uses it as the OK button of its network-error
 * alert.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Objects;

public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public BackPressDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        dialogInterface.cancel();
        mainActivity.onBackPressed();
    }
}
