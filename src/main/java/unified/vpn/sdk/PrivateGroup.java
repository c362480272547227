/*
 * Holds one group name that Gson maps from the JSON key "name", with a read-only getter and a
 * debug string.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class PrivateGroup {

    @SerializedName("name")
    private String name;

    public PrivateGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PrivateGroup{" +
                "name='" + name + '\'' +
                '}';
    }
}
