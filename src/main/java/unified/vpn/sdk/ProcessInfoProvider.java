/*
 * Wraps an Android Context so callers can ask whether this is the main or the VPN process, passing
 * each check to ProcessUtils.
 */
package unified.vpn.sdk;

import android.content.Context;

public class ProcessInfoProvider {

    public final Context context;

    public ProcessInfoProvider(Context context) {
        this.context = context;
    }

    public boolean isMain() {
        return ProcessUtils.isMainProcess(context);
    }

    public boolean isVpn() {
        return ProcessUtils.isVpnProcess(context);
    }

}
