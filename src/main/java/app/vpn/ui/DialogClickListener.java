/*
 * One click listener class whose behaviour depends on kind. Kind 0 treats target as a MainActivity
 * and opens SubscriptionActivity. Any other kind treats target as a Dialog and dismisses it; the
 * rate-us dialog's not-now button uses kind 1 this way.
 */
package app.vpn.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                // Any exception from starting the activity is swallowed, so a failed launch leaves
                // the click with no visible effect.
                try {
                    mainActivity.startActivity(new Intent(mainActivity, SubscriptionActivity.class));
                } catch (Exception unused) {
                }
                return;
            default:
                ((Dialog) this.target).dismiss();
                return;
        }
    }
}
