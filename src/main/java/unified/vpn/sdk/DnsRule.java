/*
 * Parcelable DNS rule made of a mode string and an options map.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DnsRule implements Parcelable {
    public static final Parcelable.Creator<DnsRule> CREATOR = new Parcelable.Creator<DnsRule>() {
        @Override
        public DnsRule createFromParcel(Parcel in) {
            return new DnsRule(in);
        }

        @Override
        public DnsRule[] newArray(int size) {
            return new DnsRule[size];
        }
    };
    public final String mode;
    public Map<String, Object> opts;

    /**
     * Reads fields in the same order writeToParcel writes them, mode first and then the map;
     * changing one side without the other corrupts the parcel.
     */
    public DnsRule(Parcel parcel) {
        this.mode = parcel.readString();
        this.opts = new HashMap<>();
        parcel.readMap(this.opts, HashMap.class.getClassLoader());
    }

    public DnsRule(String mode, Map<String, Object> opts) {
        this.mode = mode;
        this.opts = opts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always returns null in this class, whatever the arguments.
     */
    public File getFile(Context context, File cacheDir) {
        return null;
    }

    public String getMode() {
        return this.mode;
    }

    /**
     * Read-only view over the live map: callers cannot modify it, but later changes to opts show
     * through.
     */
    public Map<String, Object> getOpts() {
        return Collections.unmodifiableMap(this.opts);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mode);
        out.writeMap(this.opts);
    }
}
