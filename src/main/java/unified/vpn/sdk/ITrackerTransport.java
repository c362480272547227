package unified.vpn.sdk;

import java.util.List;

/**
 * Transport layer used to log the events.
 */
public interface ITrackerTransport {
	/**
	 * Send {@code buffer} to one of {@code urls} (implementation dependent).
	 *
	 * @param urls collection of urls for delivery
	 * @param buffer collection of events
	 * @return true for success, false for error
	 */
	boolean upload(List<String> urls, List<TrackerEvent> buffer);
}
