/*
 * Tests network state reporting under Robolectric: which source the factory picks, how that source
 * classifies the active network from shadowed connectivity and telephony state, the comparator
 * that orders networks, and the throttled change observer. The shared fields give every test one
 * ManagerProvider and its ConnectivityManager, so shadows set on them are seen by the code under
 * test.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    final Context context = RuntimeEnvironment.getApplication();
    final ManagerProvider managers = new ManagerProvider(context);
    final ConnectivityManager connectivity = managers.getConnectivityManager();

    @Test
    public void sourceReportsTheActiveNetwork() {
        // The provider returns the same manager object on each call.
        assertSame(connectivity, managers.getConnectivityManager());
        assertSame(managers.getWifiManager(), managers.getWifiManager());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Clearing the static instance makes create build a fresh source. The next create, even
        // with other arguments, returns that same object.
        NetworkTypeSourceFactory.instance = null;
        NetworkTypeSource source = new NetworkTypeSourceFactory(context, managers, ConnectionObserverFactory.DEFAULT).create(executor);
        assertTrue(source instanceof NetworkTypeSourceApi29);
        assertSame(source, new NetworkTypeSourceFactory(context, managers, null).create(null));

        // Robolectric's active network is cellular
        shadowOf(managers.getTelephonyManager()).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // An LTE data network on the cellular active network maps to MOBILE with the detailed type
        // MOBILE_4G.
        NetworkStatus status = source.getNetworkStatus();
        assertEquals(NetworkStatus.GenericNetworkType.MOBILE, status.type);
        assertEquals(NetworkStatus.NetworkType.MOBILE_4G, status.detailedType);

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Capabilities with a wifi transport on the active network turn the detailed type into
        // WIFI, so the detailed type follows the capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        assertEquals(NetworkStatus.NetworkType.WIFI, source.getDetailedNetworkType());
        assertFalse(source.isVpn(null));
        // An intent carrying EXTRA_NO_CONNECTIVITY true yields NONE regardless of the active
        // network.
        assertEquals(NetworkStatus.GenericNetworkType.NONE,
                source.getGenericNetworkType(new Intent().putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)));

        // The shadow keeps the capabilities object it was given, so adding a VPN transport to it
        // afterwards makes isVpn true.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        assertTrue(source.isVpn(null));
        // With no active network info, getNetworkStatus reports NONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(NetworkStatus.GenericNetworkType.NONE, source.getNetworkStatus().type);
    }

    @Test
    public void comparatorPutsWifiFirst() {
        Network mobile = network(10, ConnectivityManager.TYPE_MOBILE);
        Network wifi = network(11, ConnectivityManager.TYPE_WIFI);
        Network ethernet = network(12, ConnectivityManager.TYPE_ETHERNET);
        List<Network> networks = new ArrayList<>(Arrays.asList(mobile, ethernet, wifi));
        // Wifi moves to the front, and mobile stays ahead of ethernet as it was in the input.
        networks.sort(new NetworkTypeComparator(connectivity));
        assertEquals(Arrays.asList(wifi, mobile, ethernet), networks);
    }

    @Test
    public void observerReportsOnceAfterABurstOfChanges() throws Exception {
        NetworkTypeSource source = new NetworkTypeSourceLegacy(context, managers, ConnectionObserverFactory.DEFAULT);
        List<ConnectionInfo> changes = new CopyOnWriteArrayList<>();
        // start registers a broadcast receiver. Two connectivity broadcasts within the throttle
        // delay must be reported as a single change.
        Cancellable cancellable = source.observe().start("test", changes::add);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers both broadcasts. The sleep then outlasts the throttle
        // delay by 500 ms so the delayed report has fired.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ConnectionObserver.DEFAULT_THROTTLE_DELAY + 500);
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).isConnected());
        cancellable.cancel();
        // cancel unregisters the receiver, leaving none registered on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    /**
     * Registers a connected shadow network of the given legacy type with the shared
     * ConnectivityManager.
     */
    Network network(int id, int type) {
        Network network = ShadowNetwork.newInstance(id);
        shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        return network;
    }
}
