/*
 * Talks to the partner API and turns its answers into SDK callbacks. Each public call builds a
 * request, which request() and send() send to a base URL picked by the rotator; failing URLs are
 * rotated away. The answer's text is parsed with Gson into the callback's type, and deliver()
 * finishes the callback on callbackExecutor. accessToken is shared state: login sets it, logout
 * clears it, and every request reads it.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.filter.ConnectionTaskAdapter;
import app.vpn.ui2.RewardCallback;
import bolts.Task;
import bolts.TaskCompletionSource;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Backend over the partner API. Every call is an HTTP request (JSON answers) to the base URL the
 * rotator provides; the access token goes in the access_token query parameter. Results reach the
 * callbacks through callbackExecutor.
 */
public class PartnerBackend implements Backend {

    public static final Logger LOG = Logger.create("PartnerBackend");

    /**
     * One Gson instance parses every answer and error body.
     */
    public final Gson gson = new Gson();
    public final ClientInfo clientInfo;
    public final Executor callbackExecutor;
    public final String deviceId;
    /**
     * Built with an empty configurer, so requests use OkHttp's default client settings.
     */
    public final OkHttpNetworkLayer network = new OkHttpNetworkLayer(HttpClientConfigurer.EMPTY);
    /**
     * Chooses the base URL for each attempt among clientInfo.urls, and records success or failure
     * per URL in the preferences through UrlStorage.
     */
    public final RoundRobinUrlRotator rotator;
    public final RetryService retryService = new RetryService(this, 3);
    /**
     * Written in request continuations and read on caller threads; volatile makes each write
     * visible to every thread.
     */
    public volatile String accessToken;
    /**
     * The last config fetched by remoteConfig(); it stays null until that call succeeds.
     */
    public volatile RemoteConfig remoteConfig;

    public PartnerBackend(Context context, ClientInfo clientInfo, Executor callbackExecutor) {
        this.clientInfo = clientInfo;
        this.callbackExecutor = callbackExecutor;
        SharedPreferences preferences = context.getSharedPreferences("unified.vpn.sdk", Context.MODE_PRIVATE);
        String id = preferences.getString("pref:sdk:device_id", null);
        // The first launch creates a random id and saves it, so later instances and app restarts
        // reuse the same device_id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("pref:sdk:device_id", id).apply();
        }
        this.deviceId = id;
        this.rotator = new RoundRobinUrlRotator(new UrlStorage(preferences, TimeProvider.DEFAULT), new DefaultUrlList(clientInfo.urls));
    }

    /**
     * The session a backend call needs: the access token, or a VpnException when nobody is logged in.
     */
    public Task<String> checkSession() {
        String token = accessToken;
        return token == null ? Task.forError(new VpnException("Not logged in")) : Task.forResult(token);
    }

    /**
     * Sends one request and gives the answer's body. GET and DELETE carry params in the query,
     * POST and PUT as a form. A URL that does not answer (or answers 5xx) is marked failed and
     * another one is tried, each URL once per call.
     */
    public Task<String> request(String method, String path, @Nullable Map<String, String> params) {
        TaskCompletionSource<String> result = new TaskCompletionSource<>();
        // The token is read once, so every retry of this call sends the same token even if login
        // or logout runs meanwhile.
        send(method, path, params == null ? Collections.emptyMap() : params, accessToken, new HashSet<>(), result);
        return result.getTask();
    }

    /**
     * Makes one attempt and completes result; a retryable failure instead calls send again with
     * the same tried set.
     */
    private void send(String method, String path, Map<String, String> params, String token, Set<String> tried, TaskCompletionSource<String> result) {
        String provided = rotator.provide();
        // failed URLs rank last, but two stamped in the same millisecond may tie
        for (int i = 0; i < clientInfo.urls.size() && tried.contains(provided); i++) {
            provided = rotator.provide();
        }
        String baseUrl = provided;
        // Marked before sending so the retry check in onFailure counts this URL.
        tried.add(baseUrl);
        boolean inQuery = method.equals("GET") || method.equals("DELETE");
        // Example: GET with {country: x} puts country and access_token in the query, while POST
        // puts only access_token there and country in the form.
        Map<String, String> query = new HashMap<>(inQuery ? params : Collections.emptyMap());
        if (token != null) {
            query.put("access_token", token);
        }
        HttpUrl url = network.buildUrl(baseUrl, path, query);
        // A base URL that cannot be parsed fails the whole call at once, without trying another
        // URL.
        if (url == null) {
            result.setError(new VpnException(new EmptyBaseUrlException()));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // OkHttp requires a body for POST and PUT and rejects one on GET, so the form is attached
        // only for POST and PUT.
        Request request = new Request.Builder().url(url).method(method, inQuery ? null : form.build()).build();
        network.sendRequest(request, new ApiResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, Object data) {
                rotator.success(baseUrl);
                // onSuccess from the network layer always carries a RemoteConfig, whose content is
                // the raw body text.
                result.setResult(((RemoteConfig) data).content);
            }

            @Override
            public void onFailure(PartnerRequestException e) {
                // Example: a 401 fails the call with the server's message and keeps the URL in
                // favour. A 503 or an IOException marks the URL failed and moves on; with 3 URLs
                // the call gives up after the third, when tried.size() is no longer below 3.
                if (e instanceof RequestException && ((RequestException) e).httpCode < 500) {
                    // the server answered, but refused the call
                    rotator.success(baseUrl);
                    result.setError(new VpnException(errorMessage((RequestException) e), e));
                } else {
                    rotator.failure(baseUrl, e);
                    if (tried.size() < clientInfo.urls.size()) {
                        send(method, path, params, token, tried, result);
                    } else {
                        result.setError(new VpnException(e.getMessage(), e));
                    }
                }
            }
        });
    }

    /**
     * Reads the "error" string from a JSON body. A non-JSON body, a null body or a missing field
     * throws a RuntimeException, and the exception's own message is used instead.
     */
    private String errorMessage(RequestException e) {
        try {
            return gson.fromJson(e.result, JsonObject.class).get("error").getAsString();
        } catch (RuntimeException notJson) {
            return e.getMessage();
        }
    }

    /**
     * The parse runs only when the request succeeded. Otherwise the error passes through, and a
     * JSON syntax error faults the returned task.
     */
    private <T> Task<T> parse(Task<String> body, Class<T> type) {
        return body.onSuccess(task -> gson.fromJson(task.getResult(), type));
    }

    /**
     * Runs on callbackExecutor for both outcomes, and wraps errors that are not already
     * VpnException so callbacks only ever see VpnException.
     */
    private <T> void deliver(Task<T> task, Callback<T> callback) {
        task.continueWith(t -> {
            if (t.isFaulted()) {
                callback.failure(asVpnException(t.getError()));
            } else {
                callback.success(t.getResult());
            }
            return null;
        }, callbackExecutor);
    }

    /**
     * Same as above for calls with no result; any value is discarded.
     */
    private void deliver(Task<?> task, CompletableCallback callback) {
        task.continueWith(t -> {
            if (t.isFaulted()) {
                callback.error(asVpnException(t.getError()));
            } else {
                callback.complete();
            }
            return null;
        }, callbackExecutor);
    }

    private static VpnException asVpnException(Exception e) {
        return e instanceof VpnException ? (VpnException) e : new VpnException(e);
    }

    @Override
    public void isLoggedIn(@NonNull Callback<Boolean> cb) {
        // The state is read now, so the callback reports login state at call time even if the
        // callback runs later.
        boolean loggedIn = isLoggedIn();
        callbackExecutor.execute(() -> cb.success(loggedIn));
    }

    @Override
    public boolean isLoggedIn() {
        return accessToken != null;
    }

    @Nullable
    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void getAccessToken(@NonNull Callback<String> cb) {
        // Needs no network: it fails right away when no token is held.
        deliver(checkSession(), cb);
    }

    @Override
    public void login(@NonNull AuthMethod authMethod, @NonNull Callback<User> cb) {
        login(authMethod, new Bundle(), cb);
    }

    @Override
    public void login(@NonNull AuthMethod authMethod, @NonNull Bundle extraOptions, @NonNull Callback<User> cb) {
        Map<String, String> params = new HashMap<>();
        for (String key : extraOptions.keySet()) {
            // Every extra becomes a string, and a null value becomes "null". The fixed keys below
            // are put afterwards, so they replace extras with the same names.
            params.put(key, String.valueOf(extraOptions.get(key)));
        }
        params.put("auth_method", authMethod.type);
        params.put("device_id", deviceId);
        params.put("carrier_id", clientInfo.carrierId);
        // The token is stored only once the login answer has parsed into a User; a failed login
        // leaves the previous token in place.
        deliver(parse(request("POST", "user/login", params), User.class).onSuccess(task -> {
            accessToken = task.getResult().getAccessToken();
            return task.getResult();
        }), cb);
    }

    @Override
    public void logout(@NonNull CompletableCallback cb) {
        deliver(request("POST", "user/logout", null).onSuccess(task -> {
            // The token is cleared only when the server accepts the logout; a failed logout keeps
            // it.
            accessToken = null;
            return null;
        }), cb);
    }

    @Override
    public void countries(@NonNull Callback<AvailableCountries> cb) {
        // Defaults to HYDRA_TCP; countries and locations parse the same servers answer into
        // different types.
        countries(ConnectionType.HYDRA_TCP, cb);
    }

    @Override
    public void countries(@NonNull ConnectionType connectionType, @NonNull Callback<AvailableCountries> cb) {
        deliver(parse(servers(connectionType), AvailableCountries.class), cb);
    }

    @Override
    public void locations(@NonNull ConnectionType connectionType, @NonNull Callback<AvailableLocations> cb) {
        deliver(parse(servers(connectionType), AvailableLocations.class), cb);
    }

    private Task<String> servers(ConnectionType connectionType) {
        // Runs through retryService instead of request().
        return retryService.run(new ConnectionTaskAdapter(retryService, connectionType));
    }

    @Override
    public void currentUser(@NonNull Callback<User> cb) {
        deliver(parse(request("GET", "user/current", null), User.class), cb);
    }

    @Override
    public void remainingTraffic(@NonNull Callback<RemainingTraffic> cb) {
        deliver(parse(request("GET", "user/remaining_traffic", null), RemainingTraffic.class), cb);
    }

    @Override
    public <T> void postRequest(@NonNull String method, @Nullable Map<String, String> params, @NonNull Class<T> clazz, @NonNull Callback<T> cb) {
        deliver(parse(request("POST", method, params), clazz), cb);
    }

    @Override
    public void postRequest(@NonNull String method, @Nullable Map<String, String> params, @NonNull CompletableCallback cb) {
        deliver(request("POST", method, params), cb);
    }

    @Override
    public void putRequest(@NonNull String method, @Nullable Map<String, String> params, @NonNull CompletableCallback cb) {
        deliver(request("PUT", method, params), cb);
    }

    @Override
    public <T> void getRequest(@NonNull String method, @Nullable Map<String, String> params, @NonNull Class<T> clazz, @NonNull Callback<T> cb) {
        deliver(parse(request("GET", method, params), clazz), cb);
    }

    @Override
    public void deleteRequest(@NonNull String method, @Nullable Map<String, String> params, @NonNull CompletableCallback cb) {
        deliver(request("DELETE", method, params), cb);
    }

    @Override
    public void purchase(@NonNull String productId, @NonNull CompletableCallback cb) {
        purchase(productId, null, cb);
    }

    @Override
    public void purchase(@NonNull String productId, @Nullable String data, @NonNull CompletableCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        if (data != null) {
            params.put("data", data);
        }
        deliver(request("POST", "user/purchase", params), cb);
    }

    @Override
    public void deletePurchase(int orderId, @NonNull CompletableCallback cb) {
        // Goes through retryService, not a direct request.
        deliver(retryService.run(new RewardCallback(retryService, orderId)), cb);
    }

    @Override
    public void remoteConfig(@NonNull Callback<RemoteConfig> cb) {
        deliver(request("GET", "user/remote_config", null).onSuccess(task -> {
            // The parsed config is cached in the field before it is passed to the callback.
            remoteConfig = new RemoteConfig(task.getResult());
            return remoteConfig;
        }), cb);
    }

    @Override
    public void credentials(@NonNull Callback<PartnerApiCredentials> cb) {
        // Defaults to HYDRA_TCP and the optimal country.
        credentials(new CredentialsRequest(ConnectionType.HYDRA_TCP, UnifiedSdk.COUNTRY_OPTIMAL), cb);
    }

    @Override
    public void credentials(@NonNull CredentialsRequest credentialsRequest, @NonNull Callback<PartnerApiCredentials> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("country", credentialsRequest.country);
        // The enum name is lowercased, so HYDRA_TCP is sent as "hydra_tcp"; as a GET, both params
        // travel in the query.
        params.put("type", credentialsRequest.connectionType.name().toLowerCase());
        deliver(parse(request("GET", "user/credentials", params), PartnerApiCredentials.class), callback);
    }
}
