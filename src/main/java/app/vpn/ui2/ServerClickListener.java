/*
 * Handles a tap on a server row. Rows at index 6 or below, and every row when the stored ad flag
 * differs from its default, go straight to the selection listener; a row past index 6 with the
 * default flag opens a dialog whose yes button offers a rewarded ad and whose no button opens the
 * subscription screen.
 */
package app.vpn.ui2;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.china.free.vpn.R;

public final class ServerClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final int position;

    public ServerClickListener(ServerListAdapter serverListAdapter, int i) {
        this.adapter = serverListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        ServerListAdapter serverListAdapter = adapter;
        int i = position;
        if (i > 6) {
            z = true;
        } else {
            z = false;
        }
        // With the flag at "nnn", position 7 takes the dialog path, while position 6, or any
        // position under another flag, is selected at once with z saying whether the row lies past
        // index 6.
        if (!z || !serverListAdapter.adsFlag.equals("nnn")) {
            serverListAdapter.listener.onCountrySelected(serverListAdapter.countries.get(i), z);
            return;
        }
        Dialog dialog = new Dialog(serverListAdapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back button closes it and nothing is selected.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_premium_videoads);
        Button button = (Button) dialog.findViewById(R.id.btn_yes);
        button.setOnClickListener(new RewardAdClickListener(serverListAdapter, dialog, i));
        Button button2 = (Button) dialog.findViewById(R.id.btn_no);
        button2.setOnClickListener(new SubscribeClickListener(serverListAdapter, dialog));
        dialog.show();
    }
}
