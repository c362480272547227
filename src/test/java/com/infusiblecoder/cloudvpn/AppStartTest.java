/*
 * Runs the app end to end from its launcher intent. Each started activity is taken from the
 * shadow's next-intent queue and built by hand with Robolectric, because nothing starts it
 * automatically. The connect test starts the local partner API server, registers the VPN service
 * binding and approves the system VPN prompt. It then walks the splash screen, the main screen,
 * connect, the server chooser and disconnect, polling through AppScreens.await between steps. The
 * failure test runs with no server and then with no active network.
 */
package com.infusiblecoder.cloudvpn;

import static com.infusiblecoder.cloudvpn.AppScreens.await;
import static com.infusiblecoder.cloudvpn.AppScreens.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SplashScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import partner.PartnerApiServer;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;
import unified.vpn.sdk.VpnServiceBinding;

/**
 * The app as a user starts it: Robolectric creates MainApplication from the manifest, the launcher
 * activity opens, and the partner API stand-in answers on the port of the partner_api_url setting.
 * It prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Stays null in the failure test, which is why tearDown checks it.
     */
    private PartnerApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the activity the intent names, as Android would. */
    private static Activity start(Intent intent) throws Exception {
        // The component's class name is resolved by reflection so any activity an intent names can
        // be built; asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest, so the test follows whatever the app
        // declares instead of naming SplashScreen.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Turns the SDK's callback answer into a plain return value by storing it in an
     * AtomicReference and polling until it is set.
     */
    private static VpnState state() throws InterruptedException {
        AtomicReference<VpnState> state = new AtomicReference<>();
        UnifiedSdkProtocol.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState result) {
                state.set(result);
            }

            @Override
            public void failure(VpnException e) {
                throw new AssertionError(e);
            }
        });
        return await(state::get);
    }

    @Test
    public void userStartsTheAppAndConnects() throws Exception {
        server = AppScreens.startPartnerApi();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        VpnServiceBinding.register(app);
        // The user has allowed the system's VPN dialog.
        ShadowVpnService.setPrepareResult(null);

        Activity splash = launch();
        assertTrue(splash instanceof SplashScreen);
        System.out.println("-- the user starts the app\n" + describe(splash));
        // The splash screen moves on after its own asynchronous work, so the next intent is polled
        // rather than read at once.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        MainActivity main = (MainActivity) start(next);
        TextView traffic = main.binding.content.trafficText;
        // The traffic text fills in only after login and the traffic request finish; while it is
        // empty the wait continues.
        await(() -> traffic.getText().length() > 0);
        System.out.println("-- logged in, the main screen opens\n" + describe(main));
        assertEquals("Best Server", main.binding.content.countryText.getText().toString());
        // 0Mb is the usage of a fresh anonymous user, and 100Mb is the limit passed in
        // startPartnerApi.
        assertEquals("0Mb / 100Mb", traffic.getText().toString());

        main.binding.content.connectButton.performClick();
        // Waiting for the connected toast shows the connect path finished before the state is
        // read.
        await(() -> ShadowToast.showedToast(main.getString(R.string.vpncon)));
        assertEquals(VpnState.CONNECTED, state());
        System.out.println("-- the user taps connect: " + state() + "\n" + describe(main));

        main.binding.content.serverButton.performClick();
        // The chooser is started for a result, and the request keeps the intent needed to hand
        // that result back.
        ShadowActivity.IntentForResult request = await(() -> shadowOf(main).getNextStartedActivityForResult());
        ChooseServerActivity chooser = (ChooseServerActivity) start(request.intent);
        // Ten rows means the server list has loaded and been laid out.
        await(() -> chooser.binding.serverList.getChildCount() == 10);
        System.out.println("-- the user taps the location row\n" + describe(chooser));
        // Synchronized because state changes may arrive from SDK threads while await reads the
        // list on the test thread.
        List<VpnState> states = Collections.synchronizedList(new ArrayList<>());
        // Registered before the tap so the IDLE and CONNECTED events of the switch are not missed.
        UnifiedSdkProtocol.addVpnStateListener(new VpnStateListener() {
            @Override
            public void vpnStateChanged(VpnState state) {
                states.add(state);
            }

            @Override
            public void vpnError(VpnException e) {
            }
        });
        // Row 1 yields country code de, as the next assertion checks.
        chooser.binding.serverList.getChildAt(1).performClick();
        assertEquals("de", shadowOf(chooser).getResultIntent().getStringExtra("My_Country_data"));
        // Delivers the chooser's result to the main activity as the system would after the chooser
        // finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // A country switch stops and restarts the VPN; requiring a CONNECTED after the first IDLE
        // shows the restart finished, not just the stop.
        await(() -> states.contains(VpnState.IDLE) && states.lastIndexOf(VpnState.CONNECTED) > states.indexOf(VpnState.IDLE));
        assertEquals("Germany", main.binding.content.countryText.getText().toString());
        System.out.println("-- the user picks Germany: " + states + "\n" + describe(main));
        // The same button disconnects when tapped while connected.
        main.binding.content.connectButton.performClick();
        await(() -> ShadowToast.showedToast(main.getString(R.string.vpndis)));
        assertEquals(VpnState.IDLE, state());
        System.out.println("-- the user taps connect again: " + state() + "\n" + describe(main));
    }

    @Test
    public void noPartnerApiOrNoNetworkShowsADialogWhoseOkLeaves() throws Exception {
        Activity splash = launch();
        // With no server started, the splash screen's request fails and an alert appears; await
        // polls until it exists.
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        // The message names the host the app tried, which shows the text comes from the failed
        // request.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("127.0.0.1"));
        System.out.println("-- the partner API is down\n" + describe(splash));
        // OK on this dialog finishes the activity, as the next assertion checks.
        AppScreens.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());

        // Reset so the next await does not return the first, already dismissed dialog.
        ShadowAlertDialog.reset();
        // With no active network info, the app treats the device as offline and shows a different
        // message.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity offline = launch();
        dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Please check your internet connection", shadowOf(dialog).getMessage().toString());
        AppScreens.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(offline.isFinishing());
    }
}
