package unified.vpn.sdk;

/**
 * The fields have no defaults, so every getter may return null.
 */
public class LocationLabel {

    @i1.AUZ_2("subdivision")
    private String subdivision;

    @i1.AUZ_2("city")
    private String city;

    @i1.AUZ_2("country")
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
