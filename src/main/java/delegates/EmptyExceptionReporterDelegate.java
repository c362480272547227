/*
 * Reports nothing: reportException has an empty body, so the source, message and throwable are all
 * dropped.
 */
package delegates;

import unified.vpn.sdk.ExceptionReporterDelegate;

public class EmptyExceptionReporterDelegate implements ExceptionReporterDelegate {

    public static final EmptyExceptionReporterDelegate INSTANCE = new EmptyExceptionReporterDelegate();

    @Override
    public void reportException(String source, String message, Throwable t) {
    }
}
