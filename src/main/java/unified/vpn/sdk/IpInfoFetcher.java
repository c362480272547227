package unified.vpn.sdk;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class IpInfoFetcher {
	public static class IpInfoResult {
		// IP version: 4, 6, or 0 when not recognized
		public final int type;

		/**
		 * Only the type is kept. ipString is not stored.
		 */
		public IpInfoResult(String ipString, int type) {
			this.type = type;
		}
	}

	public final OkHttpNetworkLayer networkLayer;

	public IpInfoResult cachedInfo = null;

	public IpInfoFetcher(OkHttpNetworkLayer networkLayer) {
		this.networkLayer = networkLayer;
	}

	/**
	 * Issues a new request on every call and never reads cachedInfo. Errors are rethrown to the
	 * caller.
	 */
	public cOmdN.cOP_2<IpInfoResult> get() {
		return prefetch().auX(task -> {
			if (task.isFaulted()) {
				throw task.getError();
			}
			return task.getResult();
		}, cOmdN.cOP_2.AUF, null);
	}

	/**
	 * Asks the public ipify service for this device's address and classifies its IP version. A
	 * successful result is stored in cachedInfo.
	 */
	public cOmdN.cOP_2<IpInfoResult> prefetch() {
		final cOmdN.COX_2<IpInfoResult> completion = new cOmdN.COX_2<>();
		OkHttpNetworkLayer layer = this.networkLayer;
		HashMap<String, String> params = new HashMap<>();
		ApiResponseCallback callback = new ApiResponseCallback() {
			@Override
			public void onSuccess(ApiRequest original,
								  Object data) {
				RemoteConfig result = (RemoteConfig) data;
				String ip = null;
				try {
					// The body must be JSON with an "ip" field. A missing field or an unparsable
					// address fails with IllegalArgumentException wrapping the cause.
					ip = new JSONObject(result.content)
							.getString("ip");
					t2.COH1_2 d = new t2.COH1_2(ip, t2.COH1_2.coV);
					d.NUT();
					IpInfoResult ipInfo;
					t2.NUT_2 address = d.COR.COZ();
					Objects.requireNonNull(address);

					// The type is 4 or 6 depending on the class of the parsed address, and 0 for
					// any other class.
					if (address instanceof z2.aux_2) {
						ipInfo = new IpInfoResult(ip, 4);
					} else if (address instanceof a3.aux_2) {
						ipInfo = new IpInfoResult(ip, 6);
					} else {
						ipInfo = new IpInfoResult(ip, 0);
					}
					completion.aUx(ipInfo);
				} catch (Throwable e) {
					completion.AuN(new IllegalArgumentException(e));
				}
			}

			@Override
			public void onFailure(PartnerRequestException e) {
				completion.AuN(e);
			}
		};
		o3.nuY_2 url = layer.buildUrl("https://api64.ipify.org/?format=json", "", params);
		if (url != null) {
			o3.prn_2.aux_2 builder = new o3.prn_2.aux_2();
			builder.auX(url);
			builder.aUx("GET", null);
			layer.sendRequest(builder.aux(), callback);
		} else {
			// When no URL can be built, the failure is delivered through the same callback, so the
			// returned task still completes.
			callback.onFailure(new EmptyBaseUrlException());
		}
		return completion.coU
				.auX(task -> {
					if (task.isFaulted()) {
						throw task.getError();
					}
					// Only success updates cachedInfo. A failed request leaves the previous value
					// in place.
					cachedInfo = task.getResult();
					return task.getResult();
				}, cOmdN.cOP_2.AUF, null);
	}
}
