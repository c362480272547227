/*
 * Wraps a VpnException in a Parcelable by writing it as a Serializable, so that an error can cross
 * a binder.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a VpnException, with its class and message, between processes.
 */
public class ExceptionContainer implements Parcelable {

    public static final Parcelable.Creator<ExceptionContainer> CREATOR = new Parcelable.Creator<ExceptionContainer>() {
        @Override
        public ExceptionContainer createFromParcel(Parcel in) {
            // Reads back exactly what writeToParcel wrote. A null exception round-trips as null,
            // and the cast holds because only a VpnException is ever written.
            return new ExceptionContainer((VpnException) in.readSerializable());
        }

        @Override
        public ExceptionContainer[] newArray(int size) {
            return new ExceptionContainer[size];
        }
    };

    public final VpnException exception;

    public ExceptionContainer(VpnException exception) {
        this.exception = exception;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(exception);
    }
}
