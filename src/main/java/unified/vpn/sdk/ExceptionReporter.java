/*
 * Labels each reported exception with a fixed component name and forwards it to one shared static
 * delegate, read at report time.
 */
package unified.vpn.sdk;

public class ExceptionReporter {

    public static ExceptionReporterDelegate delegate = ExceptionReporterDelegate.EMPTY;

    public static void setDelegate(ExceptionReporterDelegate delegate) {
        ExceptionReporter.delegate = delegate;
    }

    public final String component;

    public ExceptionReporter(String component) {
        this.component = component;
    }

    public void reportException(Throwable t) {
        String message = t.getMessage();
        // The delegate never receives a null message.
        if (message == null) {
            message = "";
        }
        delegate.reportException(component, message, t);
    }

}
