/*
 * Implements several SDK and app callback interfaces in one class, and each method casts the
 * single stored target to the type it needs. Purchase results need a SubscriptionCallback, service
 * binding a RemoteVpn, country selection a ChooseServerActivity, table lookups an int array,
 * country results a ServerSelectCallback, close a ParcelFileDescriptor and network changes a
 * UnifiedVpn. An instance therefore works only through the methods that match its target, and
 * other calls throw ClassCastException. Apart from the target, the methods share only the static
 * AppConfig.hasPurchase flag, which purchase results write.
 */
package app.vpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;

import androidx.activity.result.ActivityResult;

import billing.PurchasesListener;
import billing.StoreResult;

import bits.BitReader;

import com.android.billingclient.api.Purchase;
import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;

import config.AppConfig;
import dispatch.DispatchRunnable;
import imageloader.SvgImageLoader;
import lookup.IntTable;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.xbill.DNS.DecorateInfo;

import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ConnectionListener;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.IVpnControlService;
import unified.vpn.sdk.ProtectedDns;
import unified.vpn.sdk.RemoteVpn;
import unified.vpn.sdk.UnifiedVpn;
import unified.vpn.sdk.ServiceAction;
import unified.vpn.sdk.UnifiedSdkProtocol;

import helpers.ActivityResultHelper;

/**
 * Shared callback for several interfaces; the type of the target depends on the called method.
 */
public final class VpnCallbackHandler implements

        ChooseServerActivity.OnCountrySelectedListener,

        ActivityResultHelper.OnResult,

        PurchasesListener,

        IntTable.Lookup,

        DecorateInfo, ServiceAction<IVpnControlService>, ConnectionListener {

    /**
     * Set once at construction, and its runtime class decides which of the methods below can be
     * called.
     */
    public final Object target;

    public VpnCallbackHandler(Object o) {
        this.target = o;
    }

    @Override
    public void onPurchaseQueryResult(StoreResult billingResult, List purchases) {

        SubscriptionCallback subscriptionCallback = (SubscriptionCallback) target;


        System.out.println("mypurchase 6.5 = ");

        // A non-empty list marks the user as having a purchase and hides the plan list, then gives
        // each purchase to handlePurchase. An empty list clears the flag, shows the plans again
        // and stores "nnn" under "inappads". A null list throws NullPointerException here.
        if (purchases.size() > 0) {
            AppConfig.hasPurchase = true;
            subscriptionCallback.activity.binding.planList.setVisibility(View.GONE);

            // Elements are cast to Purchase only as the loop reads them, so a list holding any
            // other type fails at that element.
            for (Purchase purchase : (List<Purchase>) purchases) {
                subscriptionCallback.activity.handlePurchase(purchase);
            }
        } else {
            AppConfig.hasPurchase = false;
            System.out.println("mypurchase ttt = ");
            subscriptionCallback.activity.binding.premiumText.setVisibility(View.GONE);
            subscriptionCallback.activity.binding.planList.setVisibility(View.VISIBLE);
            subscriptionCallback.activity.adapter.notifyDataSetChanged();


            System.out.println("mypurchase 4 = " + billingResult.responseCode);

            SharedPreferences.Editor editor = subscriptionCallback.activity.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).edit();

            editor.putString("inappads", "nnn");

            editor.apply();

        }
    }


    @Override
    public void accept(IVpnControlService service) throws RemoteException {

        // All four listeners are registered before the current state is read and handed to notifyState.
        RemoteVpn remoteVpn = (RemoteVpn) target;
        service.listenVpnState(remoteVpn.remoteStateListener);
        service.listenMessages(remoteVpn.remoteMessageListener);
        service.listenTraffic(remoteVpn.remoteTrafficListener);
        service.listenVpnCallback(remoteVpn.remoteVpnCallback);
        remoteVpn.notifyState(service.getState());

    }


    /**
     * Passes the selection unchanged to the activity's countryListener field, so this instance
     * only bridges the interface to that field.
     */
    @Override
    public void onCountrySelected(Country country, boolean fromList) {

        ((ChooseServerActivity) target).countryListener.onCountrySelected(country, fromList);
    }


    @Override
    public int valueAt(int index) {
        // The target must be an int array. The lookup is delegated to BitReader.read with the
        // index and a fixed argument of 10, and its result is cast to int.
        return (int) BitReader.read(index, 10, (int[]) this.target);
    }

    @Override
    public void onCountryResult(Object value) {

        ServerSelectCallback serverSelectCallback = (ServerSelectCallback) target;

        final ActivityResult activityResult = (ActivityResult) value;


        // Only an OK result is handled, so a cancelled pick leaves the current country, label and
        // flag as they were.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {

            // Throws NullPointerException when an OK result carries no intent. The next line
            // throws the same way when the "My_Country_data" extra is missing.
            Objects.requireNonNull(activityResult.getData());
            // The code is lowercased before it is used for both the Locale and the flag URL, for
            // example "DE" becomes "de".
            final String myCountrycode = Objects.requireNonNull(activityResult.getData().getStringExtra("My_Country_data")).toLowerCase();
            System.out.println("mycountrydatais" + myCountrycode + "_");

            // A Locale with an empty language and this region is used only for
            // getDisplayCountry(). For example "de" gives "Germany" under an English default
            // locale, and an empty code gives an empty name.
            Locale locale = new Locale("", myCountrycode);

            if (myCountrycode.equals("")) {
                serverSelectCallback.activity.binding.content.countryText.setText(""
                        + serverSelectCallback.activity.getResources().getString(R.string.besserver));
                // The earth drawable is looked up by name in the app's package, and getIdentifier
                // returns 0 when nothing matches.
                int resID = serverSelectCallback.activity.getResources().getIdentifier("drawable/earth", "drawable", serverSelectCallback.activity.getPackageName());
                serverSelectCallback.activity.binding.content.flagImage.setImageResource(resID);

                System.out.println("mycountrydatais 00");
            } else {
                final String imageUrl = "https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + myCountrycode + ".svg";

                SvgImageLoader.create().with(serverSelectCallback.activity).placeholder(R.drawable.earth, R.drawable.earth)
                        .load(imageUrl, serverSelectCallback.activity.binding.content.flagImage);

                serverSelectCallback.activity.binding.content.countryText.setText(locale.getDisplayCountry());

            }

            // An empty code therefore stores an empty name, which UiActionRunnable type 1 treats
            // as the best-server choice.
            serverSelectCallback.activity.countryName = locale.getDisplayCountry();
            serverSelectCallback.activity.countryCode = myCountrycode;
            serverSelectCallback.activity.onCountryChanged();

            // Runs only after the activity's name, code and change hook are updated, so the
            // ReconnectCallback queried with the VPN state sees the new country.
            UnifiedSdkProtocol.getVpnState(new ReconnectCallback(serverSelectCallback));

        }
    }


    @Override
    public void close() {

        ParcelFileDescriptor vpnInterface =
                (ParcelFileDescriptor) target;
        // An IOException from close is logged through ProtectedDns.logger and not rethrown, so
        // close() itself never throws it.
        try {
            vpnInterface.close();
        } catch (IOException e) {
            ProtectedDns.logger.error(e, "bypass free");
        }

    }

    @Override
    public void onNetworkChange(ConnectionInfo info) {
        UnifiedVpn unifiedVpn = (UnifiedVpn) target;
        // The change is not handled on the calling thread. It is wrapped together with the
        // constant 8 in a DispatchRunnable and queued on the UnifiedVpn's executor.
        unifiedVpn.executor.execute(new DispatchRunnable(unifiedVpn, info, 8));
    }


}
