/*
 * Keeps the client info and stores each transport config as Gson JSON under its name in a private
 * preferences file. The constructor seeds the default hydra entry when the file is empty, and
 * getTransports rebuilds the list from whatever entries are present.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The client the SDK works for and the transports it can run. Transport configs are kept by name
 * in a preferences file, so the VPN service reads what update(configs) wrote; with none kept, the
 * SDK's built-in list is.
 */
public class ConnectionStore {
    public static final List<TransportConfig> DEFAULT_TRANSPORTS =
            Collections.singletonList(new TransportConfig("hydra", "hydra.HydraTransportFactory"));

    public final ClientInfo clientInfo;
    public final KeyValueStorage transports;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public ConnectionStore(Context context, ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        this.transports = new KeyValueStorage(context.getSharedPreferences("unified.vpn.sdk.transports", Context.MODE_PRIVATE));
        // Seeding only an empty file keeps configs saved earlier across restarts.
        if (transports.preferences.getAll().isEmpty()) {
            setTransports(DEFAULT_TRANSPORTS);
        }
    }

    public ClientInfo getConfig() {
        return clientInfo;
    }

    public List<TransportConfig> getTransports() {
        List<TransportConfig> configs = new ArrayList<>();
        // The list order follows the map from getAll, which the code does not sort.
        for (String name : transports.preferences.getAll().keySet()) {
            configs.add(transports.get(name, TransportConfig.class));
        }
        return configs;
    }

    public void setTransports(List<TransportConfig> configs) {
        // clear() is applied before the puts at commit, so configs missing from the new list are
        // removed; if two configs share a name, the later one wins.
        SharedPreferences.Editor editor = transports.preferences.edit().clear();
        for (TransportConfig config : configs) {
            editor.putString(config.getName(), transports.gson.toJson(config));
        }
        editor.commit();
    }
}
