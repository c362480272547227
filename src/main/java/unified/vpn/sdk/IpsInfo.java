/*
 * Parcelable holder of one IP address, written to and read from the parcel as a single string.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One server address tried during a connection.
 */
public class IpsInfo implements Parcelable {

    public static final Parcelable.Creator<IpsInfo> CREATOR = new Parcelable.Creator<IpsInfo>() {
        @Override
        public IpsInfo createFromParcel(Parcel in) {
            // Must read exactly what writeToParcel writes, one string; a null ip round-trips as
            // null.
            return new IpsInfo(in.readString());
        }

        @Override
        public IpsInfo[] newArray(int size) {
            return new IpsInfo[size];
        }
    };

    public final String ip;

    public IpsInfo(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
    }
}
