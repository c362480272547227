/*
 * Checks small SDK helpers under Robolectric's application context: the config lookup from
 * manifest metadata, the exception reporter's delegate, the process checks, putIfMissing and Gson
 * parsing of the analytics config. Tests that change shared state make each change only after the
 * checks that need the old state.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configValueFromMetaDataElseErrorWithDefaultConfig() throws Exception {
        try {
            // With no metadata entry the lookup throws, and the message ends with the raw
            // resource's text, which is read back below to build the expected string.
            VpnConfigProvider.resolveConfigValue(context, "vpn_config", android.R.raw.loaderror);
            fail();
        } catch (RuntimeException e) {
            String raw = Okio.buffer(Okio.source(context.getResources().openRawResource(android.R.raw.loaderror))).readUtf8();
            assertEquals("Missing VPN config vpn_config: " + raw, e.getMessage());
            assertNull(e.getCause());
        }
        Bundle metaData = new Bundle();
        metaData.putInt("vpn_config", 42);
        // Sets the application's metadata through the shadow's internal package record, so the
        // next lookup finds the key and returns its int, 42, instead of throwing.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals(42, VpnConfigProvider.resolveConfigValue(context, "vpn_config", android.R.raw.loaderror));
    }

    @Test
    public void exceptionReporterNeverPassesNullMessage() {
        List<Object> reported = new ArrayList<>();
        // Flattens each report into source, message and throwable, so one report adds three
        // entries.
        ExceptionReporter.setDelegate((source, message, t) -> reported.addAll(Arrays.asList(source, message, t)));
        RuntimeException error = new RuntimeException();
        new ExceptionReporter("probe").reportException(error);
        // Reset before asserting, so a failed assertion cannot leave the capturing delegate
        // installed for later tests.
        ExceptionReporter.setDelegate(ExceptionReporterDelegate.EMPTY);
        // The error was built without a message, so its null message must reach the delegate as an
        // empty string.
        assertEquals(Arrays.asList("probe", "", error), reported);
    }

    @Test
    public void processInfoFollowsTheVpnServiceProcess() throws Exception {
        ProcessInfoProvider info = new ProcessInfoProvider(context);
        assertTrue(info.isMain());
        // the manifest runs the VPN service in the main process
        assertTrue(info.isVpn());
        ServiceInfo service = context.getPackageManager().getServiceInfo(new ComponentName(context, UnifiedVpn.class), 0);
        service.processName = context.getPackageName() + ":vpn";
        shadowOf(context.getPackageManager()).addOrUpdateService(service);
        // Same instance as before, so isVpn must read the service's current process rather than
        // one stored at construction.
        assertFalse(info.isVpn());
    }

    @Test
    public void putIfMissingKeepsEarlierValues() {
        BaseInfoCollector collector = new BaseInfoCollector() {
            @Override
            public void collectInfo(Context context, Bundle extras) {
            }
        };
        Bundle bundle = new Bundle();
        // A key mapped to null still counts as present, so putIfMissing must leave it as it is.
        bundle.putString("kept", null);
        collector.putIfMissing(bundle, "kept", "new");
        collector.putIfMissing(bundle, "time", 5L);
        // Ignored, because time already holds 5.
        collector.putIfMissing(bundle, "time", 6L);
        assertNull(bundle.getString("kept"));
        assertEquals(5L, bundle.getLong("time"));
    }

    @Test
    public void reportUrlsFromRemoteConfigJson() {
        RemoteConfigData data = new Gson().fromJson("{\"application\":{\"analytics\":{\"report_name\":\"r\","
                + "\"country\":\"de\",\"domains\":{\"primary\":[\"a\",\"b\"],\"backup\":[\"c\"]}}}}", RemoteConfigData.class);
        RemoteConfigData.ReportConfig report = data.application.getAnalyticsConfig();
        assertTrue(report.isValid());
        // true appends the backup domains after the primary ones, and false gives the primary ones
        // only.
        assertEquals(Arrays.asList("a", "b", "c"), report.getUrls(true));
        assertEquals(Arrays.asList("a", "b"), report.getUrls(false));
        // A config with no domains gives an empty list, not null.
        assertEquals(new ArrayList<>(), new RemoteConfigData.ReportConfig().getUrls(true));
    }
}
