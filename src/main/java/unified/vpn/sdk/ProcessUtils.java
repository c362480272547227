/*
 * Tells which app process the code runs in by comparing the current process name with the package
 * name and with the VPN service's declared process.
 */
package unified.vpn.sdk;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Process;

/**
 * Tells the app's main process from the process its VPN service runs in.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        // A null process name, which the lookup can return on older releases, never equals the
        // package name, so the result is false.
        return context.getPackageName().equals(currentProcessName(context));
    }

    /**
     * True when this process is the one the manifest gives the VPN service (the service that
     * requires BIND_VPN_SERVICE).
     */
    public static boolean isVpnProcess(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    // Only the first service that requires BIND_VPN_SERVICE is checked; later ones
                    // are ignored.
                    if (Manifest.permission.BIND_VPN_SERVICE.equals(service.permission)) {
                        return service.processName.equals(currentProcessName(context));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always installed
        }
        return false;
    }

    public static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the platform reports the name directly.
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Older releases scan the running app processes for this pid.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }
}
