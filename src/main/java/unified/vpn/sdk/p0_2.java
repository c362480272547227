package unified.vpn.sdk;

public final class p0_2 {
    // read only to load the class
    public static int aux;
}
