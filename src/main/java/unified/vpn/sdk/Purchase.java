/*
 * Gson-mapped purchase record with an id, a type string and a check time, exposed through
 * read-only accessors and a debug string; no constructor sets the fields, so values come only from
 * deserialization.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class Purchase {

    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private String type;
    @SerializedName("checkTime")
    private long checkTime;

    public long checkTime() {
        return checkTime;
    }

    public long id() {
        return id;
    }

    public String type() {
        return type;
    }

    @Override
    public String toString() {
        return "Purchase{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", checkTime=" + checkTime +
                '}';
    }
}
