/*
 * Fetches connection credentials for a client, either synchronously through get(), which may throw
 * IOException or JSONException, or asynchronously through load() with a callback, and stores and
 * reloads VPN start arguments.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.io.IOException;

import org.json.JSONException;

public interface CredentialsSource {
    CredentialsResponse get(String clientId, ConnectionAttemptId connectionAttemptId, Bundle metadata) throws IOException, JSONException;

    Bundle getReportingParams(Bundle metadata);

    void load(String clientId, ConnectionAttemptId connectionAttemptId, Bundle metadata, Callback<CredentialsResponse> callback);

    VpnStartArguments loadStartParams();

    void preloadCredentials(String clientId, Bundle metadata);

    void storeStartParams(VpnStartArguments startParams);
}
