/*
 * Positive-button handler for the splash screen's network error dialog built in UiTaskRunnable. It
 * cancels the dialog, then triggers the activity's back-press handling.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import java.util.Objects;

public final class SplashExitClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        dialogInterface.cancel();
        activity.onBackPressed();
    }

    public SplashExitClickListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
