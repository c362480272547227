/*
 * Gson model for the JSON "locations" array; getLocations returns null if the field was absent.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of available {@link Location}.
 */
public class AvailableLocations {

    @SerializedName("locations")
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }
}
