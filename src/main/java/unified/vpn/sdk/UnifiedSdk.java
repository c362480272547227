package unified.vpn.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Master interface represents entry point for Unified VPN SDK.
 */
public interface UnifiedSdk {

    /**
     * The empty string is the value meaning "optimal country" rather than a specific one.
     */
    String COUNTRY_OPTIMAL = "";

    String DEFAULT = "[vpnAccess]";

    /**
     * A storage of SDK instances. The instances are added into this map automatically when SDK methods are called.
     * To define named instance of SDK create instance with {@link SdkFacade#getInstance(ClientInfo)}, where ClientInfo should have required SDK name.
     * And then use {@link SdkFacade#getInstance(String)} method to get SDK with given name.
     */
    Map<String, UnifiedSdk> SDK_MAP = new ConcurrentHashMap<>();

    /**
     * Getter for VPN facade
     *
     * @return {@link Vpn} instance
     */
    Vpn getVpn();

    /**
     * Getter for CNL facade
     *
     * @return {@link Cnl} instance
     */
    Cnl getCnl();

    /**
     * Getter for backroom facade
     *
     * @return {@link Backend} instance
     */
    Backend getBackend();


    /**
     * Cleans up any initialized resources, including all listeners
     */
    void clear();

    /**
     * Getter for remote config api
     *
     * @return {@link RemoteConfig} instance
     */
    RemoteConfig getRemoteConfig();

    String getCarrierId();

    /**
     * Returns information about sdk
     *
     * @param callback that's notified on result
     */
    void getInfo(Callback<SdkInfo> callback);
}
