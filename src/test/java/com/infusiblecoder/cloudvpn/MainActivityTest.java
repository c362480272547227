/*
 * Tests the main screen against a local partner API server that is started in setUp and stopped in
 * tearDown. They cover login on first open, a returning user's stored country and traffic, and the
 * connect button's toasts and status text through refusals, reconnects and disconnects. They also
 * cover the network error dialog for a failed login or traffic request, and the drawer and rate
 * dialog. Tests that connect first log in, register the VPN service binding and approve the system
 * VPN prompt before opening the activity.
 */
package com.infusiblecoder.cloudvpn;

import static com.infusiblecoder.cloudvpn.AppScreens.await;
import static com.infusiblecoder.cloudvpn.AppScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import partner.PartnerApiServer;
import unified.vpn.sdk.VpnServiceBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PartnerApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startPartnerApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainScreenShowsBestServerAndSlidesAndLogsIn() throws Exception {
        MainActivity main = open();
        // Login finishes asynchronously, and its done toast is the signal that the progress dialog
        // should have closed.
        await(() -> ShadowToast.showedToast(main.getString(R.string.logindone)));
        assertTrue(ShadowToast.showedToast("Login in progress please wait"));
        // The latest dialog is the login progress one, dismissed once login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Best Server", main.binding.content.countryText.getText().toString());
        // Best Server shows the earth drawable instead of a country flag.
        assertEquals(R.drawable.earth, shadowOf(main.binding.content.flagImage.getDrawable()).getCreatedFromResId());
        assertEquals(2, main.binding.content.slider.adapter.getCount());
    }

    @Test
    public void returningUserSeesTrafficInMegabytesAndTheLastCountry() throws Exception {
        AppScreens.logIn();
        // The stored JSON holds an upper-case code, and the screen keeps it in lower case, as the
        // next assertion shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit()
                .putString("instadata", "{\"selectedcountry\":\"DE\"}").commit();
        MainActivity main = open();
        assertEquals("de", main.countryCode);
        await(() -> "Germany".equals(main.binding.content.countryText.getText().toString()));
        // Empty text maps to null so await keeps polling, and the string it returns is then
        // compared.
        assertEquals("0Mb / 100Mb", await(() -> main.binding.content.trafficText.getText().toString().isEmpty()
                ? null : main.binding.content.trafficText.getText().toString()));
    }

    @Test
    public void refusedStartShowsErrorConnecting() throws Exception {
        AppScreens.logIn();
        VpnServiceBinding.register(RuntimeEnvironment.getApplication());
        ShadowVpnService.setPrepareResult(null);
        // Makes the server refuse connections for de, so the connect attempt fails.
        server.setRefusing("de", true);
        MainActivity main = open();
        main.countryCode = "de";
        // Seeded with the reconnecting status so the test shows that a failed connect clears it.
        main.binding.content.statusText.setText(R.string.reconnectoing);
        main.binding.content.connectButton.performClick();
        await(() -> ShadowToast.showedToast(main.getString(R.string.errorconnecting)));
        // The connected toast must not appear, which shows the failure path ran instead of a late
        // success.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.vpncon)));
        assertEquals("", main.binding.content.statusText.getText().toString());
    }

    @Test
    public void statusTextSettlesAfterAReconnectAndADisconnect() throws Exception {
        AppScreens.logIn();
        VpnServiceBinding.register(RuntimeEnvironment.getApplication());
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = open();
        TextView status = main.binding.content.statusText;
        main.binding.content.connectButton.performClick();
        await(() -> ShadowToast.showedToast(main.getString(R.string.vpncon)));
        // Cleared so the next wait sees only the toast from the reconnect, not the one from the
        // first connect.
        ShadowToast.reset();
        main.binding.content.serverButton.performClick();
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivityForResult()).intent;
        // Hands a RESULT_OK result straight to the main screen, so the reconnect runs without
        // opening the chooser.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("My_Country_data", "DE"));
        await(() -> ShadowToast.showedToast(main.getString(R.string.vpncon)));
        // A country change while connected shows a reconnecting toast and then connects again,
        // leaving the status text empty.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.reconnecting)));
        assertEquals("", status.getText().toString());

        // As a reconnect whose stop failed leaves it: the VPN still connected.
        status.setText(R.string.reconnectoing);
        // A tap while connected disconnects even though the status still reads reconnecting.
        main.binding.content.connectButton.performClick();
        await(() -> ShadowToast.showedToast(main.getString(R.string.vpndis)));
        assertEquals("", status.getText().toString());
    }

    @Test
    public void errorsOnMainShowTheNetworkErrorDialogAndOkLeaves() throws Exception {
        // Login fails: the partner API is down.
        server.stop();
        // The server is already stopped, so the login request fails.
        MainActivity main = open();
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Failed to connect"));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // OK on the network error dialog finishes the main activity.
        assertTrue(main.isFinishing());

        // Logged in, but the traffic request fails.
        server = AppScreens.startPartnerApi();
        AppScreens.logIn();
        server.stop();
        // Reset so await returns the new dialog rather than the first one.
        ShadowAlertDialog.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Failed to connect"));
        // A failed traffic request leaves the traffic text empty.
        assertEquals("", controller.get().binding.content.trafficText.getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
        // Restarted so tearDown has a running server to stop.
        server = AppScreens.startPartnerApi();
    }

    @Test
    public void drawerOpensAndRateDialogOpensTheStoreOrCloses() {
        MainActivity main = open();
        main.binding.content.menuButton.performClick();
        // The menu button opens the drawer from the start edge.
        assertTrue(main.binding.drawer.isDrawerOpen(GravityCompat.START));

        main.binding.rateButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positive opens the store page with an ACTION_VIEW intent.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.china.free.vpn", store.getDataString());

        main.binding.rateButton.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative only closes the dialog; no activity starts.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
