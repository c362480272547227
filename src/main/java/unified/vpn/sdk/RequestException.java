/*
 * Records a failed API request with its HTTP code, result and error; the message is built from the
 * request's toString and the result, and the error lives only in its field.
 */
package unified.vpn.sdk;

public class RequestException extends PartnerRequestException {
    public final ApiRequest request;
    public final int httpCode;
    public final String error;
    public final String result;

    /**
     * Result precedes error in the arguments.
     */
    public RequestException(ApiRequest request, int httpCode, String result, String error) {
        super("Error on request " + request.toString() + " " + result);
        this.request = request;
        this.httpCode = httpCode;
        this.error = error;
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public String getResult() {
        return result;
    }
}
