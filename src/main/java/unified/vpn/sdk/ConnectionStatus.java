/*
 * Immutable, parcelable record of one connection: the servers that succeeded and failed, the
 * protocol, session id and protocol version, and an optional attempt id. cloneWith and with build
 * new records rather than editing this one, and they reuse the same list objects. asJsonArray
 * renders the server lists for reports. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a connection through one transport: the servers that worked and failed.
 */
public class ConnectionStatus implements Parcelable {

    public static final Parcelable.Creator<ConnectionStatus> CREATOR = new Parcelable.Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel in) {
            return new ConnectionStatus(in);
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };

    public final List<IpsInfo> successInfo;
    public final List<IpsInfo> failInfo;
    public final String protocol;
    public final String sessionId;
    public final String protocolVersion;
    public final ConnectionAttemptId connectionAttemptId;

    public ConnectionStatus(List<IpsInfo> successInfo, List<IpsInfo> failInfo, String protocol,
                            String sessionId, String protocolVersion) {
        // Leaves the attempt id null; with(attemptId) can add one later.
        this(successInfo, failInfo, protocol, sessionId, protocolVersion, null);
    }

    public ConnectionStatus(List<IpsInfo> successInfo, List<IpsInfo> failInfo, String protocol,
                            String sessionId, String protocolVersion, ConnectionAttemptId attemptId) {
        this.successInfo = successInfo;
        this.failInfo = failInfo;
        this.protocol = protocol;
        this.sessionId = sessionId;
        this.protocolVersion = protocolVersion;
        this.connectionAttemptId = attemptId;
    }

    public ConnectionStatus(Parcel in) {
        // A null attempt id written by writeParcelable comes back as null here.
        successInfo = in.createTypedArrayList(IpsInfo.CREATOR);
        failInfo = in.createTypedArrayList(IpsInfo.CREATOR);
        protocol = in.readString();
        sessionId = in.readString();
        protocolVersion = in.readString();
        connectionAttemptId = in.readParcelable(ConnectionAttemptId.class.getClassLoader());
    }

    public static ConnectionStatus empty() {
        // Empty strings rather than null keep cloneWith's equals calls from throwing on an empty
        // status.
        return new ConnectionStatus(Collections.emptyList(), Collections.emptyList(), "", "", "");
    }

    public List<IpsInfo> getSuccessInfo() {
        return successInfo;
    }

    public List<IpsInfo> getFailInfo() {
        return failInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public ConnectionAttemptId getConnectionAttemptId() {
        return connectionAttemptId;
    }

    /**
     * One object per server: {"ip":..., "success":true|false}.
     */
    public JSONArray asJsonArray() {
        JSONArray array = new JSONArray();
        try {
            // Successes come first: one success A and one failure B give
            // [{ip:A,success:true},{ip:B,success:false}].
            for (IpsInfo info : successInfo) {
                array.put(new JSONObject().put("ip", info.getIp()).put("success", true));
            }
            for (IpsInfo info : failInfo) {
                array.put(new JSONObject().put("ip", info.getIp()).put("success", false));
            }
        } catch (JSONException e) {
            // only non-finite numbers fail, and none are put
        }
        return array;
    }

    /**
     * This status with the success and fail info of newStatus when that is of the same protocol
     * and session, else this.
     */
    public ConnectionStatus cloneWith(ConnectionStatus newStatus) {
        // Example: if this is hydra session s1 and newStatus is hydra session s2, this comes back
        // unchanged; with s1 on both, the new server lists are taken.
        if (!protocol.equals(newStatus.protocol) || !sessionId.equals(newStatus.sessionId)) {
            return this;
        }
        // The protocol version and attempt id stay this status's own, not newStatus's.
        return new ConnectionStatus(newStatus.successInfo, newStatus.failInfo, protocol, sessionId, protocolVersion,
                connectionAttemptId);
    }

    public ConnectionStatus with(ConnectionAttemptId attemptId) {
        // The lists are shared with this status, not copied.
        return new ConnectionStatus(successInfo, failInfo, protocol, sessionId, protocolVersion, attemptId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be mirrored in the reads of the Parcel constructor.
        dest.writeTypedList(successInfo);
        dest.writeTypedList(failInfo);
        dest.writeString(protocol);
        dest.writeString(sessionId);
        dest.writeString(protocolVersion);
        // flags pass through so the attempt id is written in the same parcel context.
        dest.writeParcelable(connectionAttemptId, flags);
    }
}
