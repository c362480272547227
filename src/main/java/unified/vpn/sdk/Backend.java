package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Provides methods to work with server-side API.
 */
public interface Backend {

    /**
     * Checks does user logged in.
     *
     * @param cb Callback would be called with <code>true</code> if user is logged in
     *           and <code>false</code> otherwise.
     */
    void isLoggedIn(@NonNull final Callback<Boolean> cb);

    /**
     * Checks does user logged in.
     *
     * @return <code>true</code>, if user is logged in, <code>false</code> otherwise.
     */
    boolean isLoggedIn();

    /**
     * Get access token that is granted when user is logged in.
     *
     * @return Access token that can be used to perform various tasks with backend in behalf of user.
     */
    @Nullable
    String getAccessToken();

    /**
     * Get access token that is granted when user is logged in.
     *
     * @param cb Callback would be called with access token.
     */
    void getAccessToken(@NonNull final Callback<String> cb);

    /**
     * Log in a user with specified login method.
     *
     * @param authMethod Login method to login with.
     * @param cb         Callback would be called with {@link User} object that contains
     *                   information about logged in user.
     */
    void login(@NonNull final AuthMethod authMethod, @NonNull final Callback<User> cb);

    /**
     * Log in a user with specified login method and extra options.
     *
     * @param authMethod   Login method to login with.
     * @param extraOptions Additional login options.
     * @param cb           Callback would be called with {@link User} object that contains
     *                     information about logged in user.
     */
    void login(@NonNull final AuthMethod authMethod, @NonNull final Bundle extraOptions, @NonNull final Callback<User> cb);

    /**
     * Performs log out.
     */
    void logout(@NonNull CompletableCallback cb);

    /**
     * Get available servers that could be used for VPN session.
     *
     * @param cb Callback would be called with {@link AvailableCountries} object.
     */
    void countries(@NonNull final Callback<AvailableCountries> cb);

    /**
     * Get available servers that could be used for VPN session.
     *
     * @param cb Callback would be called with {@link AvailableCountries} object.
     */
    void countries(@NonNull final ConnectionType connectionType, @NonNull final Callback<AvailableCountries> cb);

    /**
     * Get available locations that could be used for VPN session for given connection type.
     *
     * @param cb Callback would be called with {@link AvailableLocations} object.
     */
    void locations(@NonNull final ConnectionType connectionType, @NonNull final Callback<AvailableLocations> cb);

    /**
     * Get user data.
     *
     * @param cb Callback would be called with {@link User} object that contains info about user.
     */
    void currentUser(@NonNull final Callback<User> cb);

    /**
     * Fetch information about available traffic for current login user.
     *
     * @param cb Callback would be called with {@link RemainingTraffic} object.
     */
    void remainingTraffic(@NonNull final Callback<RemainingTraffic> cb);

    /**
     * Makes a 'POST' http request to specified server-side method.
     *
     * @param method Backend-side url to make requests to
     * @param params Parameters to add to http request
     * @param clazz  Class object of type that would be used to deserialize http response into
     * @param cb     Callback would be called with deserialized response.
     * @param <T>    Type of entity to deserialize from response.
     */
    <T> void postRequest(@NonNull final String method,
                         @Nullable final Map<String, String> params,
                         @NonNull final Class<T> clazz,
                         @NonNull final Callback<T> cb);

    /**
     * Makes a 'POST' http request to specified server-side method.
     *
     * @param method Backend-side url to make requests to
     * @param params Parameters to add to http request
     * @param cb     Callback would be called with result.
     */
    void postRequest(@NonNull final String method,
                     @Nullable final Map<String, String> params,
                     @NonNull final CompletableCallback cb);

    /**
     * Makes a 'PUT' http request to specified server-side method.
     *
     * @param method Backend-side url to make requests to
     * @param params Parameters to add to http request
     * @param cb     Callback would be called with result.
     */
    void putRequest(@NonNull final String method,
                    @Nullable final Map<String, String> params,
                    @NonNull final CompletableCallback cb);

    /**
     * Makes a 'GET' http request to specified server-side method.
     *
     * @param method Backend-side url to make requests to
     * @param params Parameters to add to http request
     * @param clazz  Class object of type that would be used to deserialize http response into
     * @param cb     Callback would be called with deserialized response.
     * @param <T>    Type of entity to deserialize from response.
     */
    <T> void getRequest(@NonNull final String method,
                        @Nullable final Map<String, String> params,
                        @NonNull final Class<T> clazz,
                        @NonNull final Callback<T> cb);

    /**
     * Makes a 'DELETE' http request to specified server-side method.
     *
     * @param method Backend-side url to make requests to
     * @param params Parameters to add to http request
     * @param cb     Callback would be called with result.
     */
    void deleteRequest(@NonNull final String method,
                       @Nullable final Map<String, String> params,
                       @NonNull final CompletableCallback cb);

    /**
     * Create in-app purchase.
     *
     * @param productId Product identifier to purchase.
     * @param cb        Callback would be called with result.
     */
    void purchase(@NonNull final String productId, @NonNull final CompletableCallback cb);

    /**
     * Create in-app purchase.
     *
     * @param productId Product identifier to purchase.
     *
     * @param data Additional purchase data.
     *
     * @param cb        Callback would be called with result.
     */
    void purchase(
            @NonNull final String productId,
            @Nullable final String data,
            @NonNull final CompletableCallback cb);

    /**
     * Remove in-app purchase.
     *
     * @param orderId Purchase identifier to unregister.
     * @param cb      Callback would be called with result.
     */
    void deletePurchase(final int orderId, @NonNull final CompletableCallback cb);

    /**
     * Fetch configuration options from remote server.
     *
     * @param cb Callback would be called with {@link RemoteConfig} object
     *           that contains remote configuration options.
     */
    void remoteConfig(@NonNull final Callback<RemoteConfig> cb);

    /**
     * Fetch credentials that allowed to make VPN connections in behalf of user.
     *
     * @param cb Callback would be called with {@link PartnerApiCredentials}.
     */
    void credentials(@NonNull final Callback<PartnerApiCredentials> cb);

    /**
     * Fetch credentials available for the client.
     *
     * @param credentialsRequest Credentials request parameters.
     * @param callback           Callback to deliver credentials to.
     */
    void credentials(@NonNull CredentialsRequest credentialsRequest, @NonNull Callback<PartnerApiCredentials> callback);
}
