/*
 * Click handler that runs one of two actions, chosen by the kind value set once in the constructor
 * along with the activity it acts on. Kind 0 asks the unified SDK backend whether the user is
 * logged in and passes the answer to a ServerSelectCallback for the main screen. Any other kind
 * closes the subscription screen as cancelled.
 */
package app.vpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import base.BaseActivity;

import com.infusiblecoder.cloudvpn.MainApplication;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(BaseActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // This cast throws ClassCastException if kind 0 was paired with an activity that
                // is not a MainActivity. The SubscriptionActivity cast below has the same
                // requirement for every other kind.
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                MainApplication.unifiedSdk.getBackend().isLoggedIn(new ServerSelectCallback(mainActivity));
                return;
            default:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                Objects.requireNonNull(subscriptionActivity);
                // Cancelled, returned with an empty Intent.
                subscriptionActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                subscriptionActivity.finish();
                return;
        }
    }
}
