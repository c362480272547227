/*
 * Immutable report of one failed connection, carrying fifteen public final fields: error text and
 * codes, client and server addresses, network state and the Hydra version. Builder gathers the
 * same fields through chained setters, and build hands them to the constructor by position. Fields
 * never set on the Builder arrive as null for strings and 0 for ints.
 */
package unified.vpn.sdk;

public class ConnectionErrorEvent {

    /**
     * Fields are public and final, so readers access them directly and nothing changes them after
     * construction.
     */
    public final String exception;
    public final ClientInfo clientInfo;
    public final String clientIP;
    public final String serverIP;
    public final String countryCode;
    public final String networkStatus;
    public final String networkType;
    public final String networkName;
    public final String networkIPType;
    public final String hydraVersion;
    public final String errorString;
    /**
     * errorCode, hydraCode and errorVersion are primitives, so a caller cannot tell an unset code
     * from a real 0.
     */
    public final int errorCode;
    public final int hydraCode;
    public final int errorVersion;
    public final String errorData;

    /**
     * Thirteen parameters are Strings, so swapping two of them still compiles and silently
     * mislabels the data; any new field must be added here, to the Builder and to build in
     * matching positions.
     */
    public ConnectionErrorEvent(
            String exception,
            ClientInfo clientInfo,
            String clientIP,
            String serverIP,
            String countryCode,
            String networkStatus,
            String networkType,
            String networkName,
            String networkIPType,
            String hydraVersion,
            String errorString,
            int errorCode,
            int hydraCode,
            int errorVersion,
            String errorData) {
        this.exception = exception;
        this.clientInfo = clientInfo;
        this.clientIP = clientIP;
        this.serverIP = serverIP;
        this.countryCode = countryCode;
        this.networkStatus = networkStatus;
        this.networkType = networkType;
        this.networkName = networkName;
        this.networkIPType = networkIPType;
        this.hydraVersion = hydraVersion;
        this.errorString = errorString;
        this.errorCode = errorCode;
        this.hydraCode = hydraCode;
        this.errorVersion = errorVersion;
        this.errorData = errorData;
    }

    /**
     * Builder fields are public and may be assigned directly instead of through setters; an
     * instance can be reused, and each build call creates a new event from the current values.
     */
    public static class Builder {
        /**
         * Declared in a different order from the constructor parameters, so a declaration order
         * cannot be used to check the call in build.
         */
        public String networkIPType;
        public ClientInfo clientInfo;
        public String exception;
        public String clientIP;
        public String serverIP;
        public String countryCode;
        public String networkStatus;
        public String networkType;
        public String networkName;
        public String hydraVersion;
        public String errorString;
        public int errorCode;
        public int hydraCode;
        public int errorVersion;
        public String errorData;

        /**
         * Arguments follow the constructor's order, for example networkIPType goes after
         * networkName and before hydraVersion; ClientInfo is passed as a reference, so the event
         * and the Builder share that object.
         */
        public ConnectionErrorEvent build() {
            return new ConnectionErrorEvent(
                    exception, clientInfo, clientIP, serverIP, countryCode,
                    networkStatus, networkType, networkName, networkIPType, hydraVersion,
                    errorString,
                    errorCode, hydraCode, errorVersion, errorData
            );
        }

        /**
         * Every setter stores its argument unchanged, null included, and returns this, so calls
         * can be chained, as in new Builder().setErrorCode(5).setServerIP(ip).build().
         */
        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder setException(String exception) {
            this.exception = exception;
            return this;
        }

        public Builder setClientIP(String clientIP) {
            this.clientIP = clientIP;
            return this;
        }

        public Builder setServerIP(String serverIP) {
            this.serverIP = serverIP;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setNetworkStatus(String networkStatus) {
            this.networkStatus = networkStatus;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public Builder setNetworkIPType(String networkIPType) {
            this.networkIPType = networkIPType;
            return this;
        }

        public Builder setHydraVersion(String hydraVersion) {
            this.hydraVersion = hydraVersion;
            return this;
        }

        public Builder setErrorString(String errorString) {
            this.errorString = errorString;
            return this;
        }

        /**
         * An error code set here overrides the default 0; hydraCode and errorVersion below work
         * the same way.
         */
        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setHydraCode(int hydraCode) {
            this.hydraCode = hydraCode;
            return this;
        }

        public Builder setErrorVersion(int errorVersion) {
            this.errorVersion = errorVersion;
            return this;
        }

        public Builder setErrorData(String errorData) {
            this.errorData = errorData;
            return this;
        }
    }

}
