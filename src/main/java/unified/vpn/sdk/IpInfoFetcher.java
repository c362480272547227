/*
 * Looks up this device's public IP address through an HTTP JSON service and classifies it as IPv4
 * or IPv6. prefetch builds the request through the shared network layer and completes a task
 * source from the response callback. It parses and validates the "ip" field with the IPAddress
 * library and caches a successful result. get runs prefetch and passes through its result or
 * error.
 */
package unified.vpn.sdk;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import inet.ipaddr.IPAddress;
import inet.ipaddr.IPAddressString;
import inet.ipaddr.ipv4.IPv4Address;
import inet.ipaddr.ipv6.IPv6Address;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class IpInfoFetcher {
	public static class IpInfoResult {
		// IP version: 4, 6, or 0 when not recognized
		public final int type;

		public IpInfoResult(String ipString, int type) {
			this.type = type;
		}
	}

	public final OkHttpNetworkLayer networkLayer;

	/**
	 * Overwritten after each successful prefetch and left unchanged on failure; the code here
	 * never reads it.
	 */
	public IpInfoResult cachedInfo = null;

	public IpInfoFetcher(OkHttpNetworkLayer networkLayer) {
		this.networkLayer = networkLayer;
	}

	/**
	 * Starts a new request on every call rather than reusing cachedInfo.
	 */
	public bolts.Task<IpInfoResult> get() {
		return prefetch().continueWith(task -> {
			if (task.isFaulted()) {
				throw task.getError();
			}
			return task.getResult();
		});
	}

	public bolts.Task<IpInfoResult> prefetch() {
		final bolts.TaskCompletionSource<IpInfoResult> completion = new bolts.TaskCompletionSource<>();
		HashMap<String, String> params = new HashMap<>();
		ApiResponseCallback callback = new ApiResponseCallback() {
			@Override
			public void onSuccess(ApiRequest original,
								  Object data) {
				RemoteConfig result = (RemoteConfig) data;
				String ip = null;
				try {
					// A missing "ip" key, malformed JSON or a string that fails validation all
					// throw, which lands in the catch below.
					ip = new JSONObject(result.content)
							.getString("ip");
					IPAddressString addressString = new IPAddressString(ip, IPAddressString.DEFAULT_VALIDATION_OPTIONS);
					addressString.validate();
					IpInfoResult ipInfo;
					IPAddress address = addressString.getAddress();
					Objects.requireNonNull(address);

					// Only the address family is kept, so for example an IPv6 literal yields a
					// result with type 6.
					if (address instanceof IPv4Address) {
						ipInfo = new IpInfoResult(ip, 4);
					} else if (address instanceof IPv6Address) {
						ipInfo = new IpInfoResult(ip, 6);
					} else {
						ipInfo = new IpInfoResult(ip, 0);
					}
					completion.setResult(ipInfo);
				} catch (Throwable e) {
					// Any parse or validation failure reaches the caller as an
					// IllegalArgumentException that wraps the cause.
					completion.trySetError(new IllegalArgumentException(e));
				}
			}

			@Override
			public void onFailure(PartnerRequestException e) {
				completion.trySetError(e);
			}
		};
		// buildUrl may return null, and that case fails the task with EmptyBaseUrlException
		// without sending any request.
		HttpUrl url = networkLayer.buildUrl("https://api64.ipify.org/?format=json", "", params);
		if (url != null) {
			Request.Builder builder = new Request.Builder();
			builder.url(url);
			builder.method("GET", null);
			networkLayer.sendRequest(builder.build(), callback);
		} else {
			callback.onFailure(new EmptyBaseUrlException());
		}
		return completion.getTask()
				.continueWith(task -> {
					if (task.isFaulted()) {
						throw task.getError();
					}
					// Runs only for a successful lookup, because a faulted task rethrows above.
					cachedInfo = task.getResult();
					return task.getResult();
				});
	}
}
