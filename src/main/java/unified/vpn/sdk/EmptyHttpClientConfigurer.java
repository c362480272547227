/*
 * HttpClientConfigurer that leaves the OkHttp builder unchanged; one shared INSTANCE is enough
 * because it holds no state.
 */
package unified.vpn.sdk;

import okhttp3.OkHttpClient;

public class EmptyHttpClientConfigurer implements HttpClientConfigurer {

    public static final EmptyHttpClientConfigurer INSTANCE = new EmptyHttpClientConfigurer();

    @Override
    public void configure(OkHttpClient.Builder builder) {
    }
}
