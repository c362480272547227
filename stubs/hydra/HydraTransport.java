// Stands in for the native hydra tunnel engine: opens a TCP connection to a server of its config's
// routes, exchanges the config's login and keepalives with it and counts those bytes as traffic.
package hydra;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.IpsInfo;
import unified.vpn.sdk.VpnPermissionNotGrantedExeption;
import unified.vpn.sdk.VpnServiceCredentials;
import unified.vpn.sdk.VpnStartArguments;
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
    public volatile String sessionId = "";
    public long rx;
    public long tx;

    @Override
    public void startVpn(VpnServiceCredentials credentials, VpnTunFactory vpnTunFactory) throws VpnPermissionNotGrantedExeption {
        // The tun is only opened here and closed in stopVpn; no packets are read from it or
        // written to it, so none of the device's traffic passes through the connection, as it
        // would through a tunnel engine.
        tun = vpnTunFactory.establish(vpnTunFactory.createVpnTunParams(credentials));
        resetScannedConnectionsCount();
        stopping = false;
        String session = UUID.randomUUID().toString();
        sessionId = session;
        rx = 0;
        tx = 0;
        Thread thread = new Thread(() -> run(credentials.extras.getString(VpnStartArguments.EXTRA_CONFIG), session), "hydra");
        thread.setDaemon(true);
        thread.start();
    }

    // A session ends when it is stopped or the next one starts.
    public boolean ended(String session) {
        return stopping || !session.equals(sessionId);
    }

    // Tries the servers of the config's routes in turn; the first that answers the config's login
    // carries the session.
    public void run(String config, String session) {
        String login;
        List<String> servers = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(config);
            login = root.getJSONObject("modules").getJSONObject("tranceport").getString("auth_string");
            JSONObject routes = root.getJSONObject("sd").getJSONObject("routes");
            for (Iterator<String> names = routes.keys(); names.hasNext(); ) {
                JSONArray sections = routes.getJSONObject(names.next()).getJSONArray("sections");
                for (int i = 0; i < sections.length(); i++) {
                    JSONArray sectionServers = sections.getJSONObject(i).getJSONArray("servers");
                    for (int j = 0; j < sectionServers.length(); j++) {
                        servers.add(sectionServers.getJSONObject(j).getJSONArray("ips").getString(0));
                    }
                }
            }
        } catch (JSONException | RuntimeException e) {
            notifyDisconnected(new VpnTransportException("Invalid config: " + e.getMessage()));
            return;
        }
        String failure = "no server";
        for (String server : servers) {
            boolean connected = false;
            try (Socket open = new Socket()) {
                socket = open;
                int colon = server.lastIndexOf(':');
                open.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))), 5000);
                open.setSoTimeout(10000);
                exchange(open, (login + "\n").getBytes(StandardCharsets.UTF_8));
                synchronized (this) {
                    successInfo.add(new IpsInfo(server));
                }
                connected = true;
                notifyConnected();
                while (!ended(session)) {
                    Thread.sleep(keepaliveMs);
                    exchange(open, "ping\n".getBytes(StandardCharsets.UTF_8));
                }
                return;
            } catch (IOException | InterruptedException | RuntimeException e) {
                if (ended(session)) {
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
        // The traffic counts cover only these login and keepalive bytes and their echo, never
        // traffic from the tun.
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
        // A fixed string, not a version reported by a tunnel engine.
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
