/*
 * Returns the resource id of a VPN config named in the app's manifest meta-data under a given key.
 * When that entry is absent or 0, it reads the bundled raw default and throws, with the default
 * text added to the error message.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Okio;

import unified.vpn.sdk.service.config.R;

public class VpnConfigProvider {

    public static final Logger LOGGER = Logger.create("VpnConfigProvider");

    public static int resolveConfigValue(@NonNull Context context, String key, int rawId) {
        final PackageManager pkgManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        // A failed package lookup is kept rather than thrown, so that it becomes the cause of the
        // final exception.
        PackageManager.NameNotFoundException nameNotFoundException;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pkgManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
            );
            nameNotFoundException = null;
        } catch (PackageManager.NameNotFoundException e) {
            nameNotFoundException = e;
            applicationInfo = null;
        }
        final Bundle metaData = null != applicationInfo
                ? applicationInfo.metaData
                : null;
        final int configValueId;
        // A missing key and a value of 0 are both treated as not configured; for example,
        // meta-data mapping the key to 0 leads to the exception below.
        if (null != metaData && metaData.containsKey(key)) {
            configValueId = metaData.getInt(key);
        } else {
            configValueId = 0;
        }
        // A nonzero id is returned at once, without opening the raw resource.
        if (0 != configValueId) {
            return configValueId;
        }
        String defaultConfig = null;
        try {
            defaultConfig = Okio.buffer(Okio.source(context.getResources().openRawResource(
                    rawId
            ))).readUtf8();
        } catch (IOException e) {
            // On a read failure defaultConfig stays null, so the message ends with the text
            // "null".
            LOGGER.error(e);
        }
        // Reached only when no usable id exists, so the method never returns 0.
        throw new RuntimeException(
                context.getString(
                        R.string.missing_vpn_config_error,
                        key
                ) + defaultConfig,
                nameNotFoundException
        );
    }
}
