/*
 * Holds a session's config and its partner credentials, and converts them three ways. They go to
 * and from JSON with one shared Gson, and to and from a Bundle that holds that JSON. They also
 * turn into VpnServiceCredentials and an engine config string for the transport.
 * UnifiedVpn.startSession calls serviceCredentials first, then hydraConfig, and writes the
 * hydraConfig result into the credentials' extras.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the VPN service starts a session with: its options and its credentials from the partner
 * API. Travels as JSON, in a Bundle to the service and in preferences for an always-on start.
 */
public class VpnStartArguments {
    public static final String EXTRA_SESSION = "extra:session";
    public static final String EXTRA_TRANSPORT_ID = "extra:transportid";
    public static final String EXTRA_ARGUMENTS = "extra:arguments";
    public static final String EXTRA_CONFIG = "extra:config";
    public static final Gson GSON = new Gson();

    public final SessionConfig config;
    public final PartnerApiCredentials credentials;

    public VpnStartArguments(SessionConfig config, PartnerApiCredentials credentials) {
        this.config = config;
        this.credentials = credentials;
    }

    public static Bundle sessionBundle(SessionConfig config) {
        Bundle bundle = new Bundle();
        // Only the session config goes in, under EXTRA_SESSION; sessionConfig reverses this.
        bundle.putString(EXTRA_SESSION, GSON.toJson(config));
        return bundle;
    }

    public static SessionConfig sessionConfig(Bundle bundle) {
        // A bundle without EXTRA_SESSION gives a null string, and Gson returns null for it.
        return GSON.fromJson(bundle.getString(EXTRA_SESSION), SessionConfig.class);
    }

    public static VpnStartArguments fromJson(String json) {
        return GSON.fromJson(json, VpnStartArguments.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public static VpnStartArguments fromBundle(Bundle bundle) {
        return fromJson(bundle.getString(EXTRA_ARGUMENTS));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ARGUMENTS, toJson());
        return bundle;
    }

    /**
     * The transport's view; the VPN service adds the transport id once it picked the config.
     */
    public VpnServiceCredentials serviceCredentials() {
        // Each call builds a new extras Bundle, so what the service writes into it never changes
        // this object's config.
        return new VpnServiceCredentials(credentials.getUsername(), credentials.getPassword(), serverAddresses(), sessionBundle(config));
    }

    public List<String> serverAddresses() {
        // One address per server, in the order of the credentials' server list.
        List<String> servers = new ArrayList<>();
        for (CredentialsServer server : credentials.getServers()) {
            servers.add(server.getAddress());
        }
        return servers;
    }

    /**
     * The engine's config: the credentials' base config with the login, the servers as one route,
     * the session's DNS rules and the remote config patched in. Everything else takes the VPN.
     */
    public String hydraConfig(Context context, File filesDir) throws IOException, JSONException {
        HydraConfig hydraConfig = new HydraConfig(Collections.singletonMap("default", serverAddresses()), "vpn",
                Collections.emptyList(), "vpn", config.dnsRules);
        // The base config is copied by parsing its text, so the patches never change the
        // credentials' own base config. Text that is not JSON throws JSONException.
        JsonPatchHelper patchHelper = new JsonPatchHelper(new JSONObject(credentials.getConfig().baseConfig.toString()));
        // The patches run in this order on one shared tree, and each one sees the changes made by
        // those before it. An IOException or JSONException from any of them aborts the build, and
        // startSession turns that into a session stop.
        for (HydraConfigPatch patch : Arrays.asList(new AuthConfigPatch(), new RoutesPatch(), new ProxyRulesPatch(context),
                new DnsRulesPatch(context, filesDir), new HydraRemoteConfigHandler())) {
            patch.apply(patchHelper, hydraConfig, credentials);
        }
        // Returned as compact JSON text of the patched root.
        return patchHelper.root.toString();
    }
}
