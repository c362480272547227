/*
 * Gson-mapped user record carrying an access token and a subscriber, read through getters and
 * printed by toString.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("subscriber")
    private Subscriber subscriber;

    @SerializedName("access_token")
    private String accessToken;

    public User(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    @Override
    public String toString() {
        // The constructor sets only the token, so subscriber may be null, and it is printed as
        // "null" in that case.
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
