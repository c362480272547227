/*
 * One object that implements four unrelated callback interfaces and shares a single untyped target
 * between them. Each handler casts the target to the type it needs, so the caller must pair the
 * target with the interface that will be invoked, or the cast throws. Only valueAt reads kind. The
 * other handlers ignore it and rely on the target alone.
 */
package app.vpn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import base.Creator;

import billing.StoreResult;

import bits.BitLayout;
import bits.BitReader;

import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.SubscriptionActivity;

import common.CommonElement;

import java.util.HashMap;
import java.util.Objects;

import com.google.gson.Gson;
import lookup.IntTable;
import matrix.IndexedSource;
import render.RenderConfig;
import series.Factories;
import unified.vpn.sdk.Country;
import util.PrefsHelper;

public final class CompositeCallback implements ChooseServerActivity.OnCountrySelectedListener, Factories.ElementFactory, IndexedSource.Mapper, IntTable.Lookup {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object map(Object obj, int i) {
        app.filter.NodeGrouping filterSet = (app.filter.NodeGrouping) this.target;
        Integer num = (Integer) obj;
        int i2 = app.filter.NodeGrouping.stateCode;
        app.filter.NodeElement entry = (app.filter.NodeElement) filterSet.elementArray()[i];
        return entry.matches(num, true) ? entry.copyWith(num, true, entry.getCreator()) : entry;
    }

    /**
     * Switches the subscription screen to its premium state by showing premiumText and hiding the
     * plan list. It then stores the string ppp under the inappads key in a private preferences
     * file.
     */
    public final void onPurchaseCompleted(StoreResult storeResult) {
        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
        Objects.requireNonNull(subscriptionActivity);
        System.out.println("mypurchase 4 = ");
        subscriptionActivity.binding.premiumText.setVisibility(View.VISIBLE);
        subscriptionActivity.binding.planList.setVisibility(View.GONE);
        // apply() writes the flag asynchronously.
        SharedPreferences.Editor edit = subscriptionActivity.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).edit();
        edit.putString("inappads", "ppp");
        edit.apply();
        System.out.println("mypurchase 9 ppdone 1= ");
    }

    @Override
    public final void onCountrySelected(Country country, boolean z) {
        ChooseServerActivity chooseServerActivity = (ChooseServerActivity) this.target;
        Objects.requireNonNull(chooseServerActivity);
        try {
            System.out.println("mycountry__datais " + country.getCountry() + " " + z);
            HashMap hashMap = new HashMap();
            hashMap.put("selectedcountry", country.getCountry());
            PrefsHelper prefsHelper = new PrefsHelper(chooseServerActivity);
            try {
                String data = new Gson().toJson(hashMap);
                // A fresh editor is taken from the helper's prefs and kept in its editor field
                // before the write. If this inner block fails, the error is swallowed and the
                // result is still sent.
                prefsHelper.editor = prefsHelper.prefs.edit();
                prefsHelper.editor.putString("instadata", data);
                prefsHelper.editor.apply();
            } catch (Exception unused) {
            }
            Intent intent = new Intent();
            intent.putExtra("My_Country_data", country.getCountry());
            // RESULT_OK, sent with the country code in My_Country_data. Any exception in the
            // outer block leaves the screen open with no result.
            chooseServerActivity.setResult(Activity.RESULT_OK, intent);
            chooseServerActivity.finish();
        } catch (Exception unused2) {
        }
    }

    @Override
    public final int valueAt(int i) {
        switch (this.kind) {
            // Kind 2 expects an int[] target decoded through BitReader. Any other kind expects a
            // NodeElement[] and returns the value of entry i. i must be a valid index.
            case 2:
                int[] iArr = (int[]) this.target;
                BitLayout.Defaults defaults = BitLayout.DEFAULT;
                return (int) BitReader.read(i, 2, iArr);
            default:
                app.filter.NodeElement[] entries = (app.filter.NodeElement[]) this.target;
                BitLayout.Defaults defaults2 = BitLayout.DEFAULT;
                return entries[i].value;
        }
    }

    @Override
    public final CommonElement create(int i, int i2) {
        Creator builder = (Creator) this.target;
        int i3 = RenderConfig.stateCode;
        return builder.createElement(i, i2, null);
    }
}
