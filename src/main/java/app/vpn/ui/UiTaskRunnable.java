/*
 * Runnable with two tasks chosen by kind. Kind 0 refreshes the main screen's country label and
 * flag, reaching the activity through a MainActivity.StatusCallback target. Any other kind shows a
 * network error dialog on the splash screen, with SplashExitClickListener on its OK button. Both
 * tasks touch views, so the runnable has to be posted to the UI thread.
 */
package app.vpn.ui;

import androidx.appcompat.app.AlertDialog;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import java.util.Objects;

import imageloader.SvgImageLoader;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // countryName takes priority. When it is non-null, countryCode is not checked
                // here. countryCode is only tested when countryName is null.
                MainActivity activity = ((MainActivity.StatusCallback) this.target).mainActivity;

                if (activity.countryName != null) {

                    // An empty countryName shows the best-server label with the earth icon,
                    // then returns before the flag load below.
                    if (activity.countryName.equals("")) {

                        ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.countryText.setText("" + ((MainActivity.StatusCallback) this.target).mainActivity.getResources().getString(R.string.besserver));

                        ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                        return;

                    } else {
                        MainActivity mainActivity = ((MainActivity.StatusCallback) this.target).mainActivity;
                        mainActivity.binding.content.countryText.setText(mainActivity.countryName);
                    }

                } else {

                    // A null countryCode is replaced with an empty string and the best-server
                    // state is shown. Unlike the empty-name case, there is no return here, so
                    // execution still falls through to the flag load below with an empty code.
                    if (((MainActivity.StatusCallback) this.target).mainActivity.countryCode == null) {
                        ((MainActivity.StatusCallback) this.target).mainActivity.countryCode = "";

                        ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.countryText.setText("" + ((MainActivity.StatusCallback) this.target).mainActivity.getResources().getString(R.string.besserver));

                        ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                    }

                }

                // Load the flag of the selected country as SVG
                SvgImageLoader.create().with(((MainActivity.StatusCallback) this.target).mainActivity).placeholder(R.drawable.earth, R.drawable.earth).load("https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + ((MainActivity.StatusCallback) this.target).mainActivity.countryCode + ".svg", ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.flagImage);
                return;
            default:
                SplashScreen splashScreen = (SplashScreen) this.target;
                Objects.requireNonNull(splashScreen);
                // The dialog uses the splash screen as its context, so it appears over that
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(splashScreen);
                builder.setTitle(splashScreen.getString(R.string.network_error));
                builder.setMessage(splashScreen.getString(R.string.network_error_message));
                builder.setPositiveButton(splashScreen.getString(R.string.ok), new SplashExitClickListener(splashScreen));
                builder.create().show();
                return;
        }
    }
}
