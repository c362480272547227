/*
 * Gson-mapped country entry holding a country name and its server count, with a toString of the
 * form Country{country='xx', servers=3}.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("country")
    private String country;

    @SerializedName("servers")
    private int servers;

    /**
     * Only the name is set here; servers stays 0 unless Gson fills it during deserialization.
     */
    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return this.country;
    }

    public int getServers() {
        return this.servers;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Country{country='");
        builder.append(this.country).append('\'').append(", servers=");
        builder.append(this.servers);
        builder.append('}');
        return builder.toString();
    }
}
