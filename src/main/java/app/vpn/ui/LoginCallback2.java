/*
 * Result callback for a login that runs while a progress dialog is showing. Both outcomes dismiss
 * that dialog first. Success then shows a long toast. Failure shows a network-error alert with the
 * exception message and an OK button backed by DialogBackClickListener kind 0 built with this
 * callback.
 */
package app.vpn.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginCallback2 implements Callback {

    public final MainActivity activity;
    public final ProgressDialog progressDialog;

    public LoginCallback2(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void success(Object o) {
        // Dismissing first keeps the progress dialog from staying on screen over the toast or
        // alert that follows.
        progressDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.logindone),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(VpnException vpnException) {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.network_error));
        builder.setMessage(vpnException.getMessage());
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogBackClickListener(this, 0));
        builder.create().show();
    }
}
