/*
 * Builds the store link from getPackageName when clicked, so the link follows whatever package the
 * app runs as.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate us" in the push overlay: closes the dialog and opens the app's store page. The context may
 * be a Service, so the page opens in a new task.
 */
public class RateUsClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public RateUsClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity starts, so the overlay does not stay over
        // the store page.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app can open the link, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
