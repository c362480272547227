package app.vpn.ui;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import java.util.Objects;

/**
 * OK handler of the splash network-error dialog. It cancels the dialog, then performs a back press
 * on the splash screen.
 */
public final class SplashExitClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ComponentActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        dialogInterface.cancel();
        activity2.onBackPressed();
    }

    public SplashExitClickListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
