/*
 * Receives exceptions tagged with their source; EMPTY supplies a shared default instance.
 */
package unified.vpn.sdk;

import delegates.EmptyExceptionReporterDelegate;

public interface ExceptionReporterDelegate {

    ExceptionReporterDelegate EMPTY = EmptyExceptionReporterDelegate.INSTANCE;

    void reportException(String source, String message, Throwable t);

}
