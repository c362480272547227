package unified.vpn.sdk;

/**
 * Holds a listener for captive-portal changes; nothing in the session reports one.
 */
public class l9 {
    public final Listener Aux;

    public l9(Listener listener) {
        this.Aux = listener;
    }

    public interface Listener {
        void onCaptivePortalChanged(CaptivePortalChecker checker);
    }
}
