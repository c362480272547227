/*
 * Runs one of three UI updates on the main or server screens. Type 0 stops the server list's
 * pull-to-refresh spinner. Type 1 redraws the main screen's country label and flag from the name
 * and code stored on the MainActivity reached through a ServerInfoUpdater. Any other type taps the
 * connect button of a StatusCallback's MainActivity in code.
 */
package app.vpn.ui;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.ServerInfoUpdater;

import imageloader.SvgImageLoader;

/**
 * Runnable for several UI actions; the type selects the action.
 */
public final class UiActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public UiActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The type picks both the action and the expected class of target: 0 needs a
        // ChooseServerActivity, 1 a ServerInfoUpdater, and any other value a
        // MainActivity.StatusCallback. A mismatch throws ClassCastException.
        switch (this.type){
            case 0:

                ((ChooseServerActivity) this.target).binding.swipeRefresh.setRefreshing(false);

                break;

            case 1:

                ServerInfoUpdater updater = (ServerInfoUpdater) target;

                if (updater.owner.mainActivity.countryName != null) {


                    // An empty name means no particular country. The best-server text and the
                    // earth drawable are shown, and the break skips the flag download below.
                    if (updater.owner.mainActivity.countryName.equals("")) {
                        updater.owner.mainActivity.binding.content.countryText.setText(""
                                + updater.owner.mainActivity.getResources().getString(R.string.besserver));

                        updater.owner.mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                        break;
                    } else {

                        updater.owner.mainActivity.binding.content.countryText.setText(updater.owner.mainActivity.countryName);

                    }
                } else {
                    // A null code is replaced by the empty string before it is concatenated below,
                    // so the URL can never contain the text "null".
                    if (updater.owner.mainActivity.countryCode == null) {
                        updater.owner.mainActivity.countryCode = "";
                        updater.owner.mainActivity.binding.content.countryText.setText(""
                                + updater.owner.mainActivity.getResources().getString(R.string.besserver));

                        updater.owner.mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                    }

                }

                // The flag file is named after the code, for example code "de" gives
                // .../flags/4x3/de.svg.
                String flagUrl = "https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + updater.owner.mainActivity.countryCode + ".svg";

                // The earth drawable is passed for both placeholder arguments, so the flag view
                // shows it until the SVG is loaded into it.
                SvgImageLoader.create().with(updater.owner.mainActivity).placeholder(R.drawable.earth, R.drawable.earth)
                        .load(flagUrl, updater.owner.mainActivity.binding.content.flagImage);


                break;
            default:

                ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.connectButton.performClick();

                break;
        }
    }
}
