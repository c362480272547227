/*
 * Used by VpnSessionTest's setUp before any VPN start, so the SDK's bindService calls reach the
 * created service.
 */
package unified.vpn.sdk;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Wires the VPN service for bindService under Robolectric, as Android would: creates UnifiedVpn
 * and answers binds to it with its binder.
 */
public final class VpnServiceBinding {

    /**
     * Static helper only; never instantiated.
     */
    private VpnServiceBinding() {
    }

    /**
     * Returns the created service so a test can reach its fields, such as transport and binder,
     * directly.
     */
    public static UnifiedVpn register(Application application) {
        UnifiedVpn service = Robolectric.setupService(UnifiedVpn.class);
        Intent intent = new Intent(application, UnifiedVpn.class);
        // The binder comes from onBind with the same intent a client binds with, so the component
        // names match.
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        return service;
    }
}
