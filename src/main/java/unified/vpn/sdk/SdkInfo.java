/*
 * Wraps a device id, exposing it through getDeviceId and in toString as SdkInfo{deviceId='…'}.
 */
package unified.vpn.sdk;

public class SdkInfo {

    public final String deviceId;

    public SdkInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "SdkInfo{" +
                "deviceId='" + deviceId + '\'' +
                '}';
    }
}
