package unified.vpn.sdk;

import http.HttpClient;

public interface HttpClientConfigurer {

    HttpClientConfigurer EMPTY = EmptyHttpClientConfigurer.INSTANCE;

    /**
     * Works by changing the builder passed in; nothing is returned.
     */
    void configure(HttpClient.Builder builder);

}
