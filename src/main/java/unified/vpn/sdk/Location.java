package unified.vpn.sdk;

/**
 * Location description model
 */
public class Location {

    /**
     * Fields start at these defaults, so OPTIMAL has an empty name and description, status "OK"
     * and empty labels.
     */
    @i1.AUZ_2("name")
    private String name = "";

    @i1.AUZ_2("description")
    private String description = "";

    @i1.AUZ_2("status")
    private String status = "OK";

    @i1.AUZ_2("labels")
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
