/*
 * Gives the Robolectric app tests their shared helpers. One helper starts the local partner API
 * server on the port of the partner_api_url resource and points the SDK's message traffic at its
 * socket. The others log in anonymously, poll for a result, tap dialogs and print the screen. SDK
 * and server work runs on real threads, while UI callbacks wait on Robolectric's paused main
 * looper, so await alternates idling that looper with short sleeps. logIn needs a server started
 * in the same test first.
 */
package com.infusiblecoder.cloudvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.china.free.vpn.R;
import com.smarteist.autoimageslider.SliderView;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import partner.PartnerApiServer;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.UnifiedVpn;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;

/** What the app tests share: the partner API stand-in at the app's setting, waiting, and screen text. */
final class AppScreens {

    /**
     * Private so the class only holds static helpers.
     */
    private AppScreens() {
    }

    /**
     * Starts the partner API stand-in on the port of the partner_api_url setting, with a 100 MB
     * traffic limit, and points the VPN service's server messages at it.
     */
    static PartnerApiServer startPartnerApi() throws Exception {
        // The limit is 100 shifted left 20 bits, 100 × 1,048,576 = 104,857,600 bytes, which is why
        // the tests read the traffic text as 0Mb / 100Mb.
        PartnerApiServer server = new PartnerApiServer(
                Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.partner_api_url)).getPort(), 100L << 20);
        server.start();
        // Set after start() so the message socket is bound and getLocalPort gives its real port;
        // the field is static, so each new server overwrites it.
        UnifiedVpn.messageServer = new InetSocketAddress("127.0.0.1", server.messages.socket.getLocalPort());
        return server;
    }

    /** Logs the app's SDK in as a new anonymous user and returns its access token. */
    static String logIn() throws InterruptedException {
        // The callback may run on another thread, so an AtomicReference carries the token to the
        // polling loop.
        AtomicReference<String> token = new AtomicReference<>();
        MainApplication.unifiedSdk.getBackend().login(AuthMethod.anonymous(), new Callback<User>() {
            @Override
            public void success(User user) {
                token.set(user.getAccessToken());
            }

            @Override
            public void failure(VpnException e) {
                throw new AssertionError(e);
            }
        });
        // Returns as soon as the token is non-null; if success never runs, await's timeout ends
        // the wait.
        return await(token::get);
    }

    /** Runs the main looper until the value is there (non-null, not false); background calls take real time. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 750 rounds with at least 20 ms of sleep each give up after roughly 15 seconds.
        for (int i = 0; i < 750; i++) {
            // Idling first runs queued main-thread work, so a value set only from a posted
            // callback can still appear.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // A Boolean counts as ready only when true, so a condition like count == 10 can be
            // passed directly; any other non-null value ends the wait.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        // The app reports many errors as toasts, so the latest one helps explain a timeout.
        throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The visible texts and images of the screen, the latest toast and the dialog on top. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        // The content root holds only the activity's own layout, so window decor is left out.
        describe(activity.findViewById(android.R.id.content), out);
        if (ShadowToast.shownToastCount() > 0) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // Only the latest alert dialog is checked, and only while it is showing, so a dismissed
        // one is not reported.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            out.append("  dialog: ").append(shadow.getTitle()).append(" / ").append(shadow.getMessage()).append('\n');
        }
        return out.toString();
    }

    /** Taps a dialog button; the dialog handles the tap on the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view prunes its whole subtree, so children of an invisible container
        // are never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with a positive id other than the content root get a name prefix.
        String name = view.getId() > 0 && view.getId() != android.R.id.content
                ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(name).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // A non-positive value means the drawable did not come from a resource, which prints
            // (loaded).
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            out.append("  ").append(name).append("image ")
                    .append(image > 0 ? view.getResources().getResourceEntryName(image) : "(loaded)").append('\n');
        } else if (view instanceof SliderView && ((SliderView) view).adapter != null) {
            out.append("  ").append(name).append(((SliderView) view).adapter.getCount()).append(" pages\n");
        }
        // Children are visited after their parent is written, giving depth-first order with
        // parents above children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
