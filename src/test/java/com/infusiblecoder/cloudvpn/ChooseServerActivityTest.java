/*
 * Tests the server chooser screen against a freshly started local partner API server and an
 * anonymous login. The chooser is opened with its ten rows loaded before each test. Rows 7 to 9
 * are premium: tapping one opens a dialog whose yes button tries a rewarded ad and whose no button
 * opens the subscription screen. The ad state lives in static fields of AdsHelper and RewardedAd,
 * so tearDown clears them. The other test checks that refresh rebuilds the rows and that search
 * filters the adapter's list.
 */
package com.infusiblecoder.cloudvpn;

import static com.infusiblecoder.cloudvpn.AppScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.china.free.vpn.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import partner.PartnerApiServer;
import util.AdsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChooseServerActivityTest {
    private PartnerApiServer server;
    private ChooseServerActivity chooser;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startPartnerApi();
        AppScreens.logIn();
        open();
    }

    private void open() throws InterruptedException {
        chooser = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        // Ten child views means every server row is loaded, which the row positions below rely on.
        await(() -> chooser.binding.serverList.getChildCount() == 10);
    }

    @After
    public void tearDown() {
        server.stop();
        AdsHelper.rewardedAd = null;
        RewardedAd.available = null;
    }

    private View row(int position) {
        return chooser.binding.serverList.getChildAt(position);
    }

    /** Taps a row and then the premium dialog's button. */
    private void tapPremium(int position, int button) {
        row(position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumRowsOfferARewardedAdOrTheSubscription() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Only rows with an index above 6 show the premium badge.
            assertEquals(i > 6, row(i).findViewById(R.id.premium_img).getVisibility() == View.VISIBLE);
        }
        // With no rewarded ad loaded, yes closes the dialog but the chooser stays open.
        tapPremium(7, R.id.btn_yes);
        assertFalse(chooser.isFinishing());
        tapPremium(8, R.id.btn_no);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // available is what the next load hands out, while AdsHelper.rewardedAd is the ad shown
        // now.
        RewardedAd next = new RewardedAd();
        RewardedAd.available = next;
        AdsHelper.rewardedAd = new RewardedAd();
        tapPremium(7, R.id.btn_yes);
        // With an ad present, the reward selects row 7's country and finishes the chooser with it.
        assertTrue(chooser.isFinishing());
        assertEquals("ca", shadowOf(chooser).getResultIntent().getStringExtra("My_Country_data"));
        // The shown ad is used up and the next one asked for: each premium row takes an ad of its own.
        assertSame(next, AdsHelper.rewardedAd);
        // Reopened because the previous chooser finished; row 8 then uses the ad loaded after the
        // first one.
        open();
        tapPremium(8, R.id.btn_yes);
        assertEquals("sg", shadowOf(chooser).getResultIntent().getStringExtra("My_Country_data"));
        open();
        // The third premium tap has no ad left, so the chooser stays open.
        tapPremium(9, R.id.btn_yes);
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void refreshReloadsAndSearchFilters() throws Exception {
        // Kept for an identity check: a different view at position 1 after refresh shows the rows
        // were rebuilt.
        View before = row(1);
        chooser.binding.refreshButton.performClick();
        assertTrue(ShadowToast.showedToast(chooser.getString(R.string.refresh)));
        assertTrue(chooser.binding.swipeRefresh.isRefreshing());
        // Advancing the looper 2 seconds runs the delayed end of the refresh spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(chooser.binding.swipeRefresh.isRefreshing());
        await(() -> row(1) != before);

        chooser.binding.search.setText("ger");
        // The adapter's list is polled because filtering may finish later.
        await(() -> chooser.adapter.countries.size() == 1);
        assertEquals("de", chooser.adapter.countries.get(0).getCountry());
        assertEquals("Germany", ((TextView) row(0).findViewById(R.id.country_name)).getText().toString());
        // An empty query brings back all ten rows.
        chooser.binding.search.setText("");
        await(() -> chooser.binding.serverList.getChildCount() == 10);
    }
}
