/*
 * Carries a string id that can cross process boundaries in a Parcel.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies one connection attempt.
 */
public class ConnectionAttemptId implements Parcelable {

    public static final Parcelable.Creator<ConnectionAttemptId> CREATOR = new Parcelable.Creator<ConnectionAttemptId>() {
        @Override
        public ConnectionAttemptId createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote, so both sides must keep to that
            // one field.
            return new ConnectionAttemptId(in.readString());
        }

        @Override
        public ConnectionAttemptId[] newArray(int size) {
            return new ConnectionAttemptId[size];
        }
    };

    public final String id;

    public ConnectionAttemptId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
