/*
 * A Gson model of a subscriber record: the JSON keys "id" and "purchases" fill the two private
 * fields, which are read only through getters.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The partner API's account of a user, with the purchases it holds.
 */
public class Subscriber {

    @SerializedName("id")
    private long id;

    @SerializedName("purchases")
    private List<Purchase> purchases;

    public long getId() {
        return id;
    }

    /**
     * Null when the JSON has no purchases key, because Gson leaves the field unset.
     */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    @Override
    public String toString() {
        return "Subscriber{id=" + id + ", purchases=" + purchases + '}';
    }
}
