/*
 * Wraps one OkHttp client for the partner backend. The client is configured once in the
 * constructor, and is then used to build URLs and to send requests asynchronously. Each answer is
 * read whole as text: a 2xx body reaches the callback as a RemoteConfig, while any other status or
 * a transport error reaches it as a PartnerRequestException.
 */
package unified.vpn.sdk;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends HTTP requests with an OkHttp client that the given configurer sets up.
 */
public class OkHttpNetworkLayer {

    public final OkHttpClient client;

    public OkHttpNetworkLayer(HttpClientConfigurer configurer) {
        // The configurer edits the builder before build(), so its settings are fixed for the
        // client's lifetime.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configurer.configure(builder);
        this.client = builder.build();
    }

    /**
     * base plus path segments plus query parameters, or null when base is not an http(s) URL.
     */
    public HttpUrl buildUrl(String base, String path, Map<String, String> query) {
        // HttpUrl.parse gives null for a malformed or non-http(s) base, and the null is passed
        // straight to the caller.
        HttpUrl baseUrl = HttpUrl.parse(base);
        if (baseUrl == null) {
            return null;
        }
        // addPathSegments splits on "/", so "user/login" appends the two segments "user" and
        // "login" after the base's path. Query values are percent-encoded and added in the map's
        // iteration order.
        HttpUrl.Builder builder = baseUrl.newBuilder().addPathSegments(path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Runs the request in the background: a 2xx answer goes to onSuccess with its body as a
     * RemoteConfig, any other answer or a network error to onFailure.
     */
    public void sendRequest(Request request, ApiResponseCallback callback) {
        ApiRequest apiRequest = new ApiRequest(request);
        // enqueue returns at once, and both callbacks below run on OkHttp's dispatcher threads,
        // not on the caller's thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PartnerRequestException error = new PartnerRequestException("Error on request " + apiRequest + " " + e);
                error.initCause(e);
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response, which releases its connection even when
                // a callback throws.
                try (Response r = response) {
                    String body = r.body().string();
                    // isSuccessful means a 2xx code. Any other code keeps its body text so the
                    // caller can read a server error message from it.
                    if (r.isSuccessful()) {
                        callback.onSuccess(apiRequest, new RemoteConfig(body));
                    } else {
                        callback.onFailure(new RequestException(apiRequest, r.code(), body, r.message()));
                    }
                }
            }
        });
    }
}
