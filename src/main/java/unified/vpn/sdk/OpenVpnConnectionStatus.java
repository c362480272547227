/*
 * Holds an OpenVPN connection status: the base status data plus a list of connection log lines.
 * That list travels through Parcel transfer, JSON output and the copy methods. Parcel reading and
 * writing must keep the same order: base fields first, then the log list. Each copy reuses the
 * same log list reference rather than copying it.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpenVpnConnectionStatus extends ConnectionStatus {

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<OpenVpnConnectionStatus> CREATOR = new Parcelable.Creator<OpenVpnConnectionStatus>() {
        @Override
        public OpenVpnConnectionStatus createFromParcel(Parcel in) {
            return new OpenVpnConnectionStatus(in);
        }

        @Override
        public OpenVpnConnectionStatus[] newArray(int size) {
            return new OpenVpnConnectionStatus[size];
        }
    };

    public final List<String> connectionLog;

    public OpenVpnConnectionStatus(List<IpsInfo> successInfo,
                                   List<IpsInfo> failInfo, String protocol,
                                   String sessionId, String protocolVersion,
                                   List<String> connectionLogs) {
        super(successInfo, failInfo, protocol, sessionId, protocolVersion);
        this.connectionLog = connectionLogs;
    }

    public OpenVpnConnectionStatus(List<IpsInfo> successInfo,
                                   List<IpsInfo> failInfo, String protocol,
                                   String sessionId, String protocolVersion,
                                   ConnectionAttemptId attemptId,
                                   List<String> connectionLogs) {
        super(successInfo, failInfo, protocol, sessionId, protocolVersion, attemptId);
        this.connectionLog = connectionLogs;
    }

    public OpenVpnConnectionStatus(Parcel in) {
        // The base fields are read first so the log list lines up with what writeToParcel wrote
        // after them.
        super(in);
        connectionLog = in.createStringArrayList();
    }

    @Override
    public JSONArray asJsonArray() {
        JSONArray array = super.asJsonArray();
        try {
            // One extra object, {"connection_log": [...]}, is appended after the base entries; if
            // building it throws JSONException, the base array is returned without it.
            JSONObject item = new JSONObject();
            JSONArray logs = new JSONArray();
            for (String log : connectionLog) {
                logs.put(log);
            }
            item.put("connection_log", logs);
            array.put(item);
        } catch (JSONException e) {
            // ignore
        }
        return array;
    }

    @Override
    public ConnectionStatus cloneWith(ConnectionStatus newStatus) {
        // A merge only applies to a status with the same protocol and session id; otherwise this
        // instance is returned unchanged.
        if (!getProtocol().equals(newStatus.getProtocol())
                || !getSessionId().equals(newStatus.getSessionId())) {
            return this;
        }
        // Success and failure info come from newStatus, while protocol, session, version, attempt
        // id and log stay this status's own.
        return new OpenVpnConnectionStatus(
                newStatus.getSuccessInfo(), newStatus.getFailInfo(),
                getProtocol(), getSessionId(),
                getProtocolVersion(), getConnectionAttemptId(), connectionLog);
    }

    @Override
    public ConnectionStatus with(ConnectionAttemptId attemptId) {
        // The copy matches this status except for the given attempt id.
        return new OpenVpnConnectionStatus(
                getSuccessInfo(), getFailInfo(),
                getProtocol(), getSessionId(),
                getProtocolVersion(), attemptId, connectionLog);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The log list is written last, matching the Parcel constructor, which reads it after
        // super(in).
        dest.writeStringList(connectionLog);
    }
}
