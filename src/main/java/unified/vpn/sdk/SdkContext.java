package unified.vpn.sdk;

/**
 * The SDK side handed to a TransportFactory with each transport it makes; no transport here reads
 * from it.
 */
public class SdkContext {
}
