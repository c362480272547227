/*
 * When run, shows a dialog on the splash screen titled with the network_error string and carrying
 * the stored exception's message. Its OK button is handled by an ActivityExitClickListener for the
 * same screen.
 */
package app.vpn.ui;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.SplashScreen;

/**
 * Runnable to create a dialog
 */
public final class NetworkErrorDialogRunnable implements Runnable {
    public final SplashScreen splashScreen;
    public final Exception exception;

    public NetworkErrorDialogRunnable(SplashScreen splashScreen, Exception exception) {
        this.splashScreen = splashScreen;
        this.exception = exception;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(splashScreen);
        builder.setTitle(splashScreen.getString(R.string.network_error));
        builder.setMessage(exception.getMessage());
        builder.setPositiveButton(splashScreen.getString(R.string.ok), new ActivityExitClickListener(splashScreen));
        builder.create().show();
    }
}
