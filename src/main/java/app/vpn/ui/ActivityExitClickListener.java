/*
 * Dialog button handler for the splash screen. It cancels the dialog first, then passes control to
 * the activity's own back-press handling, so the dialog is already closing when the activity
 * reacts.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import java.util.Objects;

public final class ActivityExitClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        dialogInterface.cancel();
        activity.onBackPressed();
    }

    public ActivityExitClickListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
