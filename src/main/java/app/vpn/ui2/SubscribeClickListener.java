/*
 * Handles the no button of the premium dialog by closing the dialog and opening
 * SubscriptionActivity from the adapter's context.
 */
package app.vpn.ui2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

import java.util.Objects;

public final class SubscribeClickListener implements View.OnClickListener {
    public final ServerListAdapter owner;
    public final Dialog dialog;

    public SubscribeClickListener(ServerListAdapter serverListAdapter, Dialog dialog) {
        this.owner = serverListAdapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ServerListAdapter serverListAdapter = owner;
        Objects.requireNonNull(serverListAdapter);
        dialog.dismiss();
        // Starting the activity from this context needs no new-task flag because the adapter's
        // constructor takes an Activity.
        serverListAdapter.context.startActivity(new Intent(serverListAdapter.context, SubscriptionActivity.class));
    }
}
