// Stands in for the native hydra tunnel engine: opens a TCP connection to the credentials' server,
// exchanges a login and keepalives with it and counts those bytes as traffic.
package hydra;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.IpsInfo;
import unified.vpn.sdk.VpnPermissionNotGrantedExeption;
import unified.vpn.sdk.VpnServiceCredentials;
import unified.vpn.sdk.VpnTrafficEvent;
import unified.vpn.sdk.VpnTransport;
import unified.vpn.sdk.VpnTransportException;
import unified.vpn.sdk.VpnTunFactory;

public class HydraTransport extends VpnTransport {
    public static final String NAME = "hydra";

    /**
     * Time between keepalives on an open connection.
     */
    public static volatile long keepaliveMs = 5000;

    public final List<IpsInfo> successInfo = new ArrayList<>();
    public final List<IpsInfo> failInfo = new ArrayList<>();
    public volatile Socket socket;
    public volatile boolean stopping;
    public ParcelFileDescriptor tun;
    public String sessionId = "";
    public long rx;
    public long tx;

    @Override
    public void startVpn(VpnServiceCredentials credentials, VpnTunFactory vpnTunFactory) throws VpnPermissionNotGrantedExeption {
        tun = vpnTunFactory.establish(vpnTunFactory.createVpnTunParams(credentials));
        stopping = false;
        sessionId = UUID.randomUUID().toString();
        rx = 0;
        tx = 0;
        Thread thread = new Thread(() -> run(credentials), "hydra");
        thread.setDaemon(true);
        thread.start();
    }

    // Tries the servers in turn; the first that answers the login carries the session.
    public void run(VpnServiceCredentials credentials) {
        String failure = "no server";
        for (String server : credentials.servers) {
            boolean connected = false;
            try (Socket open = new Socket()) {
                socket = open;
                int colon = server.lastIndexOf(':');
                open.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))), 5000);
                open.setSoTimeout(10000);
                exchange(open, (credentials.username + "\n").getBytes(StandardCharsets.UTF_8));
                synchronized (this) {
                    successInfo.add(new IpsInfo(server));
                }
                connected = true;
                notifyConnected();
                while (!stopping) {
                    Thread.sleep(keepaliveMs);
                    exchange(open, "ping\n".getBytes(StandardCharsets.UTF_8));
                }
                return;
            } catch (IOException | InterruptedException | RuntimeException e) {
                if (stopping) {
                    return;
                }
                if (connected) {
                    notifyDisconnected(new VpnTransportException("Connection to " + server + " lost: " + e.getMessage()));
                    return;
                }
                synchronized (this) {
                    failInfo.add(new IpsInfo(server));
                }
                failure = server + ": " + e.getMessage();
            }
        }
        notifyDisconnected(new VpnTransportException("Could not connect: " + failure));
    }

    // Sends the bytes and reads their echo back.
    public void exchange(Socket open, byte[] data) throws IOException {
        open.getOutputStream().write(data);
        open.getOutputStream().flush();
        tx += data.length;
        InputStream in = open.getInputStream();
        for (int read = 0; read < data.length; read++) {
            if (in.read() < 0) {
                throw new IOException("closed by the server");
            }
            rx++;
        }
        notifyTrafficUpdated(rx, tx);
        notifyVpnCall(new VpnTrafficEvent(rx, tx));
    }

    @Override
    public void stopVpn() {
        stopping = true;
        try {
            if (socket != null) {
                socket.close();
            }
            if (tun != null) {
                tun.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public synchronized ConnectionStatus getConnectionStatus() {
        return new ConnectionStatus(new ArrayList<>(successInfo), new ArrayList<>(failInfo), NAME, sessionId, version());
    }

    @Override
    public String version() {
        return "stand-in";
    }

    @Override
    public String getTransportName() {
        return NAME;
    }

    // Forgets the servers tried so far.
    @Override
    public synchronized void resetScannedConnectionsCount() {
        successInfo.clear();
        failInfo.clear();
    }
}
