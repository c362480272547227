/*
 * Gson fills countries from the JSON "countries" key; if that key is absent, getCountries returns
 * null.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of available {@link Country}.
 */
public class AvailableCountries {

    @SerializedName("countries")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
