/*
 * A Gson-mapped transport entry: a name plus a nested object whose "class_name" holds the factory
 * class. The constructor wraps the class name in a ClassSpec, so entries built in code have the
 * same shape as entries read from JSON.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Names a transport and the TransportFactory class that makes it.
 */
public class TransportConfig {

    @SerializedName("name")
    public final String name;

    @SerializedName("vpn_transport_class_spec")
    public final ClassSpec vpnTransportClassSpec;

    public TransportConfig(String name, String factoryClassName) {
        this.name = name;
        this.vpnTransportClassSpec = new ClassSpec(factoryClassName);
    }

    public String getName() {
        return name;
    }

    public ClassSpec getVpnTransportClassSpec() {
        return vpnTransportClassSpec;
    }

    public static class ClassSpec {
        @SerializedName("class_name")
        public final String className;

        public ClassSpec(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }
}
