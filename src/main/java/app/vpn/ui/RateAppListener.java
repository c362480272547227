/*
 * Dialog button listener that dismisses the dialog and opens this app's Play Store page. The link
 * is built from the activity's own package name.
 */
package app.vpn.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        dialog.dismiss();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
