/*
 * Keeps the listener given at construction, which receives the CaptivePortalChecker whenever
 * onCaptivePortalChanged is invoked.
 */
package unified.vpn.sdk;

/**
 * Holds a listener for captive-portal changes; nothing in the session reports one.
 */
public class CaptivePortalNotifier {
    public final Listener listener;

    public CaptivePortalNotifier(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCaptivePortalChanged(CaptivePortalChecker checker);
    }
}
