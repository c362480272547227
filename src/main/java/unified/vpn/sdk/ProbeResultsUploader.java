/*
 * Keeps an injected IpInfoFetcher and a shared probe-results logger; the class defines no methods
 * of its own.
 */
package unified.vpn.sdk;

public class ProbeResultsUploader {

    public static final Logger logger = SdkLoggers.PROBE_RESULTS_LOGGER;

    public final IpInfoFetcher ipInfoFetcher;

    public ProbeResultsUploader(IpInfoFetcher ipInfoFetcher) {
        this.ipInfoFetcher = ipInfoFetcher;
    }
}
