/*
 * Checks in-app billing state and push messages. The tests reach into the billing code directly: a
 * static purchases list decides whether the user counts as paid, and the result is stored under
 * the inappads key of the app's preferences file. SkuDetailsListener holds the fetched plan list.
 * tearDown empties the static purchases so one test's purchase cannot carry into the next. The
 * push test starts the messaging service with an intent and checks the overlay dialog and the
 * store intent it opens.
 */
package com.infusiblecoder.cloudvpn;

import static com.infusiblecoder.cloudvpn.AppScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;
import com.infusiblecoder.cloudvpn.services.MyFirebaseMessagingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.vpn.core.SkuDetailsListener;
import billing.SkuEntry;
import billing.StoreClientImpl;
import config.AppConfig;
import partner.PartnerApiServer;

@RunWith(RobolectricTestRunner.class)
public class BillingAndPushTest {
    /**
     * The preferences file the app writes its purchase flag to, opened in private mode (0).
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0);

    @After
    public void tearDown() {
        StoreClientImpl.purchases.clear();
    }

    @Test
    public void mainScreenAsksThePlansAndFindsNoPurchase() throws Exception {
        PartnerApiServer server = AppScreens.startPartnerApi();
        try {
            // Seeded with the paid value and hasPurchase set, so the assertions show the app reset
            // both once it found no purchase.
            prefs.edit().putString("inappads", "ppp").commit();
            AppConfig.hasPurchase = true;
            // Cleared so await waits for a fresh plan list instead of one left by an earlier test.
            SkuDetailsListener.INSTANCE.details = null;
            Robolectric.buildActivity(MainActivity.class).setup();
            List details = await(() -> SkuDetailsListener.INSTANCE.details);
            assertEquals(4, details.size());
            // The fourth plan, at index 3, is the twelve-month one.
            assertEquals("premium_12months", ((SkuEntry) details.get(3)).sku);
            assertEquals("nnn", prefs.getString("inappads", null));
            assertFalse(AppConfig.hasPurchase);
        } finally {
            server.stop();
        }
    }

    @Test
    public void subscriptionScreenShowsPlansUntilAPurchaseAndCloseCancels() {
        SubscriptionActivity unpaid = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Idling lets the billing client's queued results reach the screen before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, unpaid.binding.planList.getVisibility());
        assertEquals(4, unpaid.binding.planList.getChildCount());
        assertEquals(View.GONE, unpaid.binding.premiumText.getVisibility());
        assertEquals("nnn", prefs.getString("inappads", null));

        // One purchase of any plan is enough to switch the screen to its premium view and flip the
        // stored flag.
        StoreClientImpl.purchases.add(new Purchase("premium_1month"));
        SubscriptionActivity paid = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, paid.binding.premiumText.getVisibility());
        assertEquals(View.GONE, paid.binding.planList.getVisibility());
        assertEquals("ppp", prefs.getString("inappads", null));

        paid.binding.closeButton.performClick();
        assertTrue(paid.isFinishing());
        // Close finishes without setting a result, so the result code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paid).getResultCode());
    }

    @Test
    public void pushMessageShowsTheRateUsOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, MyFirebaseMessagingService.class).putExtra("body", "Enjoying it?");
        // Start id 1 here and 2 below keep the two deliveries distinct.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.rateus)));
        Dialog overlay = ShadowDialog.getLatestDialog();
        // The overlay window is placed 100 pixels down on the y axis.
        assertEquals(100, overlay.getWindow().getAttributes().y);
        overlay.findViewById(R.id.notnow_dialog).performClick();
        assertFalse(overlay.isShowing());

        // A fresh service instance shows a new overlay so the rate button path can be tested.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        overlay = ShadowDialog.getLatestDialog();
        overlay.findViewById(R.id.rateus_dialog).performClick();
        assertFalse(overlay.isShowing());
        // Read from the application's shadow because a service, not an activity, starts the store
        // intent.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.china.free.vpn", store.getDataString());
    }
}
