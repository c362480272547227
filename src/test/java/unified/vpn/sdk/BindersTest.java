/*
 * Checks that the daemon and VPN control stubs and proxies carry calls and data across a binder
 * transaction. Each test builds a local Stub with its own implementation and wraps it in the
 * matching Proxy, so every call is marshalled through a parcel. Callbacks travel back by wrapping
 * the binder that was passed in its own proxy. Both sides append what they receive to one list,
 * and the assertions check the entries by position.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindersTest {

    @Test
    public void daemonMessageAndCallbackCrossTransact() {
        List<Object> received = new ArrayList<>();
        // The service answers synchronously through the callback. Each sendMessage therefore
        // appends its code, the name and the callback's code before it returns.
        IDaemonsService.Stub service = new IDaemonsService.Stub() {
            @Override
            public void sendMessage(int code, Bundle bundle, DaemonCallback callback) {
                received.add(code);
                // A null bundle arrives as null. The second call depends on this.
                received.add(bundle == null ? null : bundle.getString("name"));
                Bundle response = new Bundle();
                response.putInt("code", code);
                try {
                    // answer through the callback's proxy, as another process would
                    new DaemonCallback.Stub.Proxy(callback.asBinder()).onComplete(bundle == null ? null : response);
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        DaemonCallback.Stub callback = new DaemonCallback.Stub() {
            @Override
            public void onComplete(Bundle input) {
                received.add(input == null ? null : input.getInt("code"));
            }
        };
        // Wrapping the local stub in a Proxy makes the arguments go through parcel marshalling
        // instead of a direct method call.
        IDaemonsService proxy = new IDaemonsService.Stub.Proxy(service);
        Bundle message = new Bundle();
        message.putString("name", "connect");
        proxy.sendMessage(256, message, callback);
        // With a null bundle the service passes null to onComplete. The list then ends 7, null,
        // null.
        proxy.sendMessage(7, null, callback);
        assertEquals(List.of(256, "connect", 256), received.subList(0, 3));
        assertEquals(7, received.get(3));
        assertNull(received.get(4));
        assertNull(received.get(5));
    }

    @Test
    public void vpnControlServiceRegistersListenersAndReportsState() throws Exception {
        List<Object> received = new ArrayList<>();
        IVpnControlService.Stub service = new IVpnControlService.Stub() {
            @Override
            public void listenVpnState(IRemoteVpnStateListener listener) throws android.os.RemoteException {
                // A fresh listener proxy is built for each call. Each call is transacted back into
                // the test's Stub, which appends CONNECTING and then the error's class and
                // message.
                new IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy(listener.asBinder()).vpnStateChanged(VpnState.CONNECTING);
                new IRemoteVpnStateListener.Stub.RemoteVpnStateListenerProxy(listener.asBinder())
                        .vpnError(new ExceptionContainer(new WrongStateException("busy")));
            }

            @Override
            public void listenMessages(IRemoteServerMessageListener listener) {
                // The listenMessages(null) call below stores null at index 2. This shows that a
                // null binder argument arrives as null.
                received.add(listener);
            }

            @Override
            public void listenTraffic(IRemoteTrafficListener listener) {
            }

            @Override
            public void listenVpnCallback(IRemoteVpnDataCallback callback) {
            }

            @Override
            public VpnState getState() {
                return VpnState.CONNECTED;
            }

            @Override
            public void resetScannedConnectionsCount() {
                received.add("reset");
            }

            @Override
            public void unlistenVpnCallback(IRemoteVpnDataCallback callback) {
            }

            @Override
            public void start(Bundle arguments, IRemoteCompletableCallback callback) {
                received.add(arguments.getString("session"));
                // Completes before start returns, so "complete" directly follows "de" in the list.
                callback.onComplete();
            }

            @Override
            public void stop(String reason, IRemoteCompletableCallback callback) {
                // stop is called with a null callback, so it only records the reason.
                received.add(reason);
            }

            @Override
            public ConnectionStatus getConnectionStatus() {
                return new ConnectionStatus(List.of(new IpsInfo("127.0.0.1:1")), List.of(), "hydra", "id", "1");
            }
        };
        IVpnControlService proxy = new IVpnControlService.Stub.Proxy(service);
        proxy.listenVpnState(new IRemoteVpnStateListener.Stub() {
            @Override
            public void vpnStateChanged(VpnState state) {
                received.add(state);
            }

            @Override
            public void vpnError(ExceptionContainer container) {
                // The exception crosses inside an ExceptionContainer and arrives with its class
                // and message intact, which gives "WrongStateException:busy".
                received.add(container.exception.getClass().getSimpleName() + ":" + container.exception.getMessage());
            }
        });
        proxy.listenMessages(null);
        proxy.resetScannedConnectionsCount();
        assertEquals(VpnState.CONNECTED, proxy.getState());
        // Index 2 is skipped because listenMessages(null) put a null there, which is checked on
        // its own.
        assertEquals(List.of(VpnState.CONNECTING, "WrongStateException:busy", "reset"),
                List.of(received.get(0), received.get(1), received.get(3)));
        assertNull(received.get(2));

        Bundle arguments = new Bundle();
        arguments.putString("session", "de");
        proxy.start(arguments, new IRemoteCompletableCallback.Stub() {
            @Override
            public void onComplete() {
                received.add("complete");
            }

            @Override
            public void onError(ExceptionContainer exception) {
            }
        });
        proxy.stop("m_ui", null);
        // Entries 4 to 6 come from start's argument, start's callback and stop's reason, in call
        // order.
        assertEquals(List.of("de", "complete", "m_ui"), received.subList(4, 7));
        // The ConnectionStatus comes back through the parcel, and its first success entry keeps
        // its ip string.
        assertEquals("127.0.0.1:1", proxy.getConnectionStatus().getSuccessInfo().get(0).getIp());
    }
}
