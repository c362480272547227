/*
 * Receives a finished API call's request and data, or its failure.
 */
package unified.vpn.sdk;

public interface ApiResponseCallback {

    // data is a RemoteConfig holding the response body.
    void onSuccess(ApiRequest request, Object data);

    void onFailure(PartnerRequestException e);
}
