/*
 * Parcelable event carrying two byte counters, received (rx) and transmitted (tx), so traffic
 * updates can be passed through Android Parcels.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents changes in VPN traffic.
 */
public class VpnTrafficEvent implements Parcelable {

    public final long rx;
    public final long tx;

    public VpnTrafficEvent(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
    }

    /**
     * Gets VPN received bytes.
     *
     * @return Traffic received bytes.
     */
    public long getRx() {
        return rx;
    }

    /**
     * Gets VPN transmitted bytes.
     *
     * @return Traffic transmitted bytes.
     */
    public long getTx() {
        return tx;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes rx and then tx. This order must match the reads in the Parcel constructor, since
        // parcel values are positional.
        dest.writeLong(rx);
        dest.writeLong(tx);
    }

    /**
     * Reads the counters in the order writeToParcel wrote them; swapping the two reads would
     * exchange rx and tx.
     */
    public VpnTrafficEvent(Parcel source) {
        this.rx = source.readLong();
        this.tx = source.readLong();
    }

    /**
     * Android uses CREATOR to rebuild events from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<VpnTrafficEvent> CREATOR = new Parcelable.Creator() {
        @Override
        public VpnTrafficEvent createFromParcel(Parcel in) {
            return new VpnTrafficEvent(in);
        }

        @Override
        public VpnTrafficEvent[] newArray(int size) {
            return new VpnTrafficEvent[size];
        }
    };
}
