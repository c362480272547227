package unified.vpn.sdk;

/**
 * A session started with credentials from the partner backend.
 */
public class PartnerSessionInfo extends SessionInfo {
}
