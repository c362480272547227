/*
 * Carries the result of one connection test: client and server addresses and countries, the
 * measured response time, transport, session and test name. A Builder collects the values through
 * chained setters, and build() hands them to the constructor. toBundle() then flattens the event
 * into an Android Bundle, writing some values under several keys.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public class ConnectionTestEvent {
    public String clientCountry;
    public final String clientIp;
    public final String countryCode;

    public final ClientInfo clientInfo;
    public final boolean optimal;
    public final long responseTime;
    public String serverCountry;
    public final String serverIp;
    public String sessionId;
    public final String testName;
    public String transport;

    /**
     * Mutable collector for the event's values; any setter that is not called leaves its field at
     * null, 0 or false, and those defaults reach the event unchanged.
     */
    public static class Builder {

        public ClientInfo clientInfo;
        public String clientCountry;
        public String clientIp;
        public String countryCode;
        public String credentials;
        public String destCountry;
        public long responseTime;
        public boolean optimal;
        public String serverIp;
        public String sessionId;

        public String testName;
        public String transport;

        /**
         * Passes destCountry to the constructor's serverCountry parameter, so the destination
         * country set on the builder is read back as serverCountry.
         */
        public ConnectionTestEvent build() {
            return new ConnectionTestEvent(this.sessionId, this.transport, this.clientIp, this.clientCountry, this.serverIp, this.destCountry, this.responseTime, this.countryCode, this.credentials, this.clientInfo, this.optimal, this.testName);
        }

        public Builder setClientCountry(String clientCountry) {
            this.clientCountry = clientCountry;
            return this;
        }

        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setCredentials(String credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder setDestCountry(String destCountry) {
            this.destCountry = destCountry;
            return this;
        }

        /**
         * The value is stored as responseTime, which toBundle() writes under both "duration" and
         * "time".
         */
        public Builder setLat(long lat) {
            this.responseTime = lat;
            return this;
        }

        public Builder setOptimal(boolean optimal) {
            this.optimal = optimal;
            return this;
        }

        public Builder setServerIp(String serverIp) {
            this.serverIp = serverIp;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setTestName(String testName) {
            this.testName = testName;
            return this;
        }

        public Builder setTransport(String transport) {
            this.transport = transport;
            return this;
        }
    }

    /**
     * The parameter order differs from the builder's field order, so build() must pass arguments
     * positionally in exactly this sequence; swapping two String arguments would still compile and
     * would put values on the wrong fields.
     */
    public ConnectionTestEvent(String sessionId, String transport, String clientIp, String clientCountry, String serverIp, String serverCountry, long responseTime, String countryCode, String credentials, ClientInfo clientInfo, boolean optimal, String testName) {
        this.clientIp = clientIp;
        this.clientCountry = clientCountry;
        this.serverIp = serverIp;
        this.serverCountry = serverCountry;
        this.responseTime = responseTime;
        this.countryCode = countryCode;
        this.clientInfo = clientInfo;
        this.optimal = optimal;
        this.testName = testName;
        this.sessionId = sessionId;
        this.transport = transport;
    }

    /**
     * Null strings are stored as null entries rather than skipped. The client address appears
     * under two keys, the server address under three and the response time under two, so any of
     * those keys gives the same value; for example, a responseTime of 120 yields duration=120 and
     * time=120.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("server_country", this.serverCountry);
        bundle.putBoolean("optimal", this.optimal);
        bundle.putString("session_id", this.sessionId);
        bundle.putString("transport", this.transport);
        bundle.putString("country_code", this.countryCode);
        bundle.putString("client_country", this.clientCountry);
        bundle.putString("test_name", this.testName);
        bundle.putString("client_ip", this.clientIp);
        bundle.putString("user_ip", this.clientIp);
        bundle.putString("server_ip", this.serverIp);
        bundle.putString("vpn_ip", this.serverIp);
        bundle.putString("test_ip", this.serverIp);
        bundle.putLong("duration", this.responseTime);
        bundle.putLong("time", this.responseTime);
        return bundle;
    }
}
