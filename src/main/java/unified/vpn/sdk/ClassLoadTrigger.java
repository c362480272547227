package unified.vpn.sdk;

public final class ClassLoadTrigger {
    // read only to load the class
    public static int value;
}
