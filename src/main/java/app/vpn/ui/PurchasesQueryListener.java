/*
 * Turns the result of a purchase query into the app-wide purchase flag and a stored string in the
 * app preferences.
 */
package app.vpn.ui;

import android.content.Context;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

import java.util.List;

import billing.PurchasesListener;
import billing.StoreResult;
import config.AppConfig;

/**
 * The main screen's subscription check (kind 2, target a PurchaseListener): any purchase turns
 * ads off ("ppp"), none keeps them on ("nnn").
 */
public class PurchasesQueryListener implements PurchasesListener {
    public final Object target;
    public final int kind;

    public PurchasesQueryListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPurchaseQueryResult(StoreResult result, List purchases) {
        // target must be a PurchaseListener, and its activity supplies the preferences.
        MainActivity activity = ((PurchaseListener) target).activity;
        // Null and empty lists both count as no purchase, and the static flag is shared with the
        // rest of the app.
        AppConfig.hasPurchase = purchases != null && !purchases.isEmpty();
        // apply() writes in the background, so the call returns before the value reaches disk.
        activity.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).edit()
                .putString("inappads", AppConfig.hasPurchase ? "ppp" : "nnn").apply();
    }
}
