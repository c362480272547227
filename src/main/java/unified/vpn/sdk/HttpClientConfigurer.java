/*
 * Hook for adjusting an OkHttpClient.Builder; EMPTY is the shared default.
 */
package unified.vpn.sdk;

import okhttp3.OkHttpClient;

public interface HttpClientConfigurer {

    HttpClientConfigurer EMPTY = EmptyHttpClientConfigurer.INSTANCE;

    void configure(OkHttpClient.Builder builder);

}
