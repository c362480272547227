/*
 * Receives the result of an SDK login started from the splash screen. On success it sets the
 * "isfirsttime" flag in the "whatsapp_pref" preferences and lets the splash screen proceed. On
 * failure it shows a network error dialog with the exception's message, and its OK button is
 * handled by a DialogBackClickListener built from this callback with type 1.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

/**
 * Login callback
 */
public class LoginCallback implements Callback {

    public final SplashScreen splashScreen;

    public LoginCallback(SplashScreen splashScreen) {

        this.splashScreen = splashScreen;
    }

    @Override
    public void success(Object user) {

        SharedPreferences.Editor editor = splashScreen.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).edit();

        editor.putBoolean("isfirsttime", true);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so code that proceed() reaches through the same preferences already sees the
        // new value.
        editor.apply();

        splashScreen.proceed();

    }

    @Override
    public void failure(VpnException e) {

        AlertDialog.Builder builder = new AlertDialog.Builder(splashScreen);
        builder.setTitle(splashScreen.getString(R.string.network_error));
        builder.setMessage(e.getMessage());
        builder.setPositiveButton(splashScreen.getString(R.string.ok), new DialogBackClickListener(this, 1));
        builder.create().show();

    }
}
