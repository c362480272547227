/*
 * Reacts to a Boolean result by starting a VPN session for the country code held in MainActivity,
 * using hydra as the transport with OpenVPN fallbacks and a DNS bypass rule. A false value also
 * shows a login-not-done message and calls MainActivity.login before starting. A failure is
 * reported through the activity, and when no country is chosen the label and flag are reset to the
 * best-server state.
 */
package app.vpn.ui;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.Vpn;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.UnifiedSdkProtocol;

public class VpnStartCallback implements Callback {
    public final MainActivity activity;

    public VpnStartCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final Object value) {

        // The value must be a Boolean; null would throw on unboxing. Both branches start the same
        // session. Only the message, the login call and the connect callback differ.
        if ((Boolean) value) {

            // Fallback transports passed to the builder along with hydra, which is set as the
            // transport below. The other branch builds an identical list, so any edit must be made
            // in both branches.
            ArrayList<String> transportFallback = new ArrayList<>();

            transportFallback.add("hydra");
            transportFallback.add("openvpn_tcp");
            transportFallback.add("openvpn_udp");

            LinkedList<String> domains = new LinkedList<>();

            // Wildcard domain patterns handed to the bypass DNS rule built in the session config
            // below.
            domains.add("*facebook.com");
            domains.add("*wtfismyip.com");


            Vpn vpn2 = UnifiedSdkProtocol.getInstance().getVpn();

            SessionConfig.Builder builder2 = new SessionConfig.Builder();

            // activity.countryCode is read at the moment of the call, so it must already hold the
            // chosen code. The same value is used for both the virtual location and the country.
            vpn2.start(

                    builder2.withReason("m_ui")
                            .withTransportFallback(transportFallback).withVirtualLocation(activity.countryCode)
                            .withCountry(activity.countryCode)
                            .withTransport("hydra")
                            .addDnsRule(TrafficRule.Builder.bypass().fromDomains(domains))
                            .build(),

                    new ConnectCallback(this));
        } else {

            activity.showMessage(""+activity.getString(R.string.loginnotdone));
            // The session start below follows in the same call and does not wait for anything that
            // login does.
            MainActivity.login(activity);

            ArrayList<String> transportFallback = new ArrayList<>();

            transportFallback.add("hydra");
            transportFallback.add("openvpn_tcp");
            transportFallback.add("openvpn_udp");

            LinkedList<String> domains = new LinkedList<>();

            domains.add("*facebook.com");
            domains.add("*wtfismyip.com");


            Vpn vpn2 = UnifiedSdkProtocol.getInstance().getVpn();

            SessionConfig.Builder builder2 = new SessionConfig.Builder();

            vpn2.start(

                    builder2.withReason("m_ui")
                            .withTransportFallback(transportFallback).withVirtualLocation(activity.countryCode)
                            .withCountry(activity.countryCode)
                            .withTransport("hydra")
                            .addDnsRule(TrafficRule.Builder.bypass().fromDomains(domains))
                            .build(),

                    new VpnConnectCallback(this));
        }


    }

    @Override
    public void failure(VpnException e) {

        activity.handleError(e);

        // A null or empty code is normalised to empty, and the best-server label and earth flag
        // are restored. A chosen country keeps its label and flag after the error.
        if (activity.countryCode == null || activity.countryCode.equals("")) {
            activity.countryCode = "";
            activity.binding.content.countryText.setText(activity.getResources().getString(R.string.besserver));
            int resID = activity.getResources().getIdentifier("drawable/earth", "drawable", activity.getPackageName());
            activity.binding.content.flagImage.setImageResource(resID);
        }

    }
}
