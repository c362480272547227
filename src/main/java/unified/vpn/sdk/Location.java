/*
 * Gson model of a location whose field initializers act as defaults when a key is absent from the
 * JSON: empty name and description, status "OK" and an empty LocationLabel.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Location description model
 */
public class Location {

    @SerializedName("name")
    private String name = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("status")
    private String status = "OK";

    @SerializedName("labels")
    private LocationLabel labels = new LocationLabel();

    /**
     * Location with default values.
     */
    public static final Location OPTIMAL = new Location();

    public String getDescription() {
        return description;
    }

    
    public LocationLabel getLabels() {
        return labels;
    }

    
    public String getName() {
        return name;
    }

    
    public String getStatus() {
        return status;
    }
}
