package unified.vpn.sdk;

/**
 * No constructor or setters exist, so fields come only from annotated deserialization; unset ones
 * read as 0 or null.
 */
public class Purchase {

    @i1.AUZ_2("id")
    private long id;
    @i1.AUZ_2("type")
    private String type;
    @i1.AUZ_2("checkTime")
    private long checkTime;

    public long checkTime() {
        return checkTime;
    }

    public long id() {
        return id;
    }

    public String type() {
        return type;
    }

    @Override
    public String toString() {
        return "Purchase{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", checkTime=" + checkTime +
                '}';
    }
}
