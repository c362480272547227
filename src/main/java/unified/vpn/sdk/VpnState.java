/*
 * Each state crosses a Parcel as its constant name, and createFromParcel turns it back with
 * valueOf, so writer and reader must use the same constant names.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the VPN connection, sent between processes by name.
 */
public enum VpnState implements Parcelable {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING;

    public static final Parcelable.Creator<VpnState> CREATOR = new Parcelable.Creator<VpnState>() {
        @Override
        public VpnState createFromParcel(Parcel in) {
            // A name that matches no constant makes valueOf throw IllegalArgumentException.
            return VpnState.valueOf(in.readString());
        }

        @Override
        public VpnState[] newArray(int size) {
            return new VpnState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
