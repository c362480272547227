/*
 * Dialog button handler that cancels the dialog, then calls onBackPressed on an activity taken
 * from a login callback. Kind 0 gets the activity from a LoginCallback2, and any other kind gets
 * the splash screen from a LoginCallback. The target must match its kind, or the cast throws.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import java.util.Objects;

public final class DialogBackClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogBackClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                LoginCallback2 progressLoginCallback = (LoginCallback2) this.target;
                Objects.requireNonNull(progressLoginCallback);
                dialogInterface.cancel();
                progressLoginCallback.activity.onBackPressed();
                return;
            default:
                LoginCallback loginCallback = (LoginCallback) this.target;
                Objects.requireNonNull(loginCallback);
                dialogInterface.cancel();
                loginCallback.splashScreen.onBackPressed();
                return;
        }
    }
}
