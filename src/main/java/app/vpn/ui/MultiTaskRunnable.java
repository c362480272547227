/*
 * One Runnable class that stores a kind and a target and runs a different task for each kind,
 * casting target to the type that kind expects. The tasks refresh the country label and flag,
 * click the connect button, log in anonymously from the splash screen, show a rate-us overlay
 * dialog, cancel a credentials load, start always-on VPN, or stop a session. A kind paired with a
 * target of another type fails at its cast with ClassCastException.
 */
package app.vpn.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.MainApplication;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.infusiblecoder.cloudvpn.activity.SplashScreen;
import com.infusiblecoder.cloudvpn.services.MyFirebaseMessagingService;

import java.util.Objects;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.CredentialsContentProvider;
import unified.vpn.sdk.SessionStop;
import unified.vpn.sdk.UnifiedVpn;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Kinds 0 to 5 are handled explicitly; every other value treats target as SessionStop.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 reads countryName and countryCode from the MainActivity behind the
                // ServerInfoUpdater's owner and writes the label and flag in that activity's
                // binding.
                com.infusiblecoder.cloudvpn.activity.ServerInfoUpdater task = (com.infusiblecoder.cloudvpn.activity.ServerInfoUpdater) this.target;
                // A null countryName with a non-null countryCode changes no text and goes straight
                // to the flag load.
                if (task.owner.mainActivity.countryName != null) {
                    // An empty countryName shows the best-server label with the earth flag and
                    // returns before any flag download.
                    if (task.owner.mainActivity.countryName.equals("")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(task.owner.mainActivity.getResources().getString(R.string.besserver));
                        task.owner.mainActivity.binding.content.countryText.setText(sb.toString());
                        task.owner.mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                        return;
                    } else {
                        // A non-empty name is shown as is and the flag load below still runs. For
                        // example, countryName "Germany" with countryCode "de" sets the label to
                        // Germany and requests the file named de.svg.
                        task.owner.mainActivity.binding.content.countryText.setText(task.owner.mainActivity.countryName);
                    }
                } else if (task.owner.mainActivity.countryCode == null) {
                    // With both values null, the code becomes empty and the best-server label and
                    // earth flag are set. Unlike the empty-name branch this does not return, so
                    // the flag load below still runs with an empty code.
                    task.owner.mainActivity.countryCode = "";
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    sb2.append(task.owner.mainActivity.getResources().getString(R.string.besserver));
                    task.owner.mainActivity.binding.content.countryText.setText(sb2.toString());
                    task.owner.mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                }
                // The flag is fetched as an SVG whose file name is the country code, with the
                // earth drawable filling both placeholder slots.
                imageloader.SvgImageLoader.create().with(task.owner.mainActivity).placeholder(R.drawable.earth, R.drawable.earth).load("https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + task.owner.mainActivity.countryCode + ".svg", task.owner.mainActivity.binding.content.flagImage);
                return;
            case 1:
                ((MainActivity.StatusCallback) this.target).mainActivity.binding.content.connectButton.performClick();
                return;
            case 2:
                SplashScreen splashScreen = (SplashScreen) this.target;
                Objects.requireNonNull(splashScreen);
                // Kind 2 stores an anonymous AuthMethod on the splash screen first, so the stored
                // method is the same one the backend login receives; LoginCallback gets the
                // outcome.
                splashScreen.authMethod = AuthMethod.anonymous();
                MainApplication.unifiedSdk.getBackend().login(splashScreen.authMethod, new LoginCallback(splashScreen));
                return;
            case 3:
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) this.target;
                // Kind 3 shows a rate-us toast and then builds a dialog as a system overlay
                // window, because its context is the messaging service rather than an activity.
                Toast.makeText(myFirebaseMessagingService, myFirebaseMessagingService.getString(R.string.rateus), Toast.LENGTH_SHORT).show();
                Dialog dialog = new Dialog(myFirebaseMessagingService);
                WindowManager windowManager = (WindowManager) myFirebaseMessagingService.getSystemService(Context.WINDOW_SERVICE);
                int width;
                int height;
                // The window is half the screen in each direction: a 1080 by 2340 display gives
                // width 540 and height 1170. If reading the metrics throws, both fall back to
                // WRAP_CONTENT.
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    height = displayMetrics.heightPixels / 2;
                    width = displayMetrics.widthPixels / 2;
                } catch (Exception unused) {
                    width = WindowManager.LayoutParams.WRAP_CONTENT;
                    height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MyFirebaseMessagingService.dialogParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 262696, PixelFormat.TRANSLUCENT);
                } else {
                    // Below API 26 the height always wraps the content, whatever was measured above.
                    MyFirebaseMessagingService.dialogParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, 262696, PixelFormat.TRANSLUCENT);
                }
                // The params live in the static MyFirebaseMessagingService.dialogParams, so each
                // run of this kind replaces them. The window is placed 100 pixels down with no
                // horizontal offset.
                WindowManager.LayoutParams layoutParams = MyFirebaseMessagingService.dialogParams;
                layoutParams.gravity = 49;
                layoutParams.x = 0;
                layoutParams.y = 100;
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                // The window type is applied to the window itself, using the same API-level choice
                // as the params.
                int windowType = WindowManager.LayoutParams.TYPE_PHONE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                window.setType(windowType);
                dialog.getWindow().setAttributes(MyFirebaseMessagingService.dialogParams);
                // Android requires a window feature to be requested before content is set, so this
                // call must stay ahead of setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_dialog_rateus);
                // Not now closes the dialog through DialogClickListener kind 1, while Rate us gets
                // its own listener built with the service and the dialog.
                dialog.findViewById(R.id.notnow_dialog).setOnClickListener(new DialogClickListener(dialog, 1));
                dialog.findViewById(R.id.rateus_dialog).setOnClickListener(new rating.RateUsClickListener(myFirebaseMessagingService, dialog));
                dialog.show();
                return;
            case 4:
                bolts.TaskCompletionSource completionSource = (bolts.TaskCompletionSource) this.target;
                // Kind 4 logs and then marks the completion source cancelled, so a task waiting on
                // it ends as cancelled instead of receiving credentials.
                CredentialsContentProvider.logger.debug("Cancelled loading credentials");
                completionSource.setCancelled();
                return;
            case 5:
                ((UnifiedVpn) this.target).performStartVpnAlwaysOn();
                return;
            default:
                ((SessionStop) this.target).perform();
                return;
        }
    }
}
