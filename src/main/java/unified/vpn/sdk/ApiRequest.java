/*
 * Wraps an OkHttp request; toString prints its method and URL separated by one space.
 */
package unified.vpn.sdk;

import okhttp3.Request;

public class ApiRequest {

    public final Request request;

    public ApiRequest(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.method() + " " + request.url();
    }
}
