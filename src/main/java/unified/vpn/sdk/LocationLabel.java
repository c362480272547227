/*
 * Gson model of the labels nested under a location; its fields have no initializers, so each
 * getter returns null when its key is missing from the JSON.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class LocationLabel {

    @SerializedName("subdivision")
    private String subdivision;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    
    public String getCity() {
        return city;
    }

    
    public String getCountry() {
        return country;
    }

    
    public String getSubdivision() {
        return subdivision;
    }
}
