/*
 * Reacts to the country chooser's result, and anything but RESULT_OK changes nothing. Otherwise it
 * reads the returned country code, shows the matching flag and country name on MainActivity,
 * stores both on the activity and calls onCountryChanged. Finally it asks UnifiedSdkProtocol for
 * the VPN state with a ReconnectingCallback around the original ServerSelectCallback. target and
 * the result are cast without checks, so any other types throw ClassCastException.
 */
package util;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.Locale;
import java.util.Objects;

import app.vpn.ui.ReconnectingCallback;
import app.vpn.ui.ServerSelectCallback;
import helpers.ActivityResultHelper;
import imageloader.SvgImageLoader;
import unified.vpn.sdk.UnifiedSdkProtocol;

/**
 * Result of the server chooser opened while the login was still pending (kind 3, target a
 * ServerSelectCallback): shows the picked location like VpnCallbackHandler, and reconnects through
 * ReconnectingCallback.
 */
public class ResultHandler implements ActivityResultHelper.OnResult {
    public final int kind;
    public final Object target;

    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCountryResult(Object result) {
        ServerSelectCallback callback = (ServerSelectCallback) target;
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        MainActivity activity = callback.activity;
        // Throws NullPointerException when the result has no data or no "My_Country_data" extra;
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String code = Objects.requireNonNull(Objects.requireNonNull(activityResult.getData())
                .getStringExtra("My_Country_data")).toLowerCase(Locale.ROOT);
        Locale locale = new Locale("", code);
        // An empty code gets the besserver text and the earth icon instead of a flag image.
        if (code.equals("")) {
            activity.binding.content.countryText.setText(activity.getString(R.string.besserver));
            activity.binding.content.flagImage.setImageResource(R.drawable.earth);
        } else {
            SvgImageLoader.create().with(activity).placeholder(R.drawable.earth, R.drawable.earth)
                    .load("https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + code + ".svg",
                            activity.binding.content.flagImage);
            activity.binding.content.countryText.setText(locale.getDisplayCountry());
        }
        activity.countryName = locale.getDisplayCountry();
        activity.countryCode = code;
        activity.onCountryChanged();
        // Runs last, after the activity already holds the new code and name.
        UnifiedSdkProtocol.getVpnState(new ReconnectingCallback(callback));
    }
}
