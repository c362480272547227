/*
 * Dialog button listener whose click simply dismisses the dialog that delivered it.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(final MainActivity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
