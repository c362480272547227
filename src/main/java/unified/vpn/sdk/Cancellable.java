package unified.vpn.sdk;

/**
 * Operation canceler
 */
public interface Cancellable {
	/**
	 * Cancels the operation
	 */
	void cancel();
}
