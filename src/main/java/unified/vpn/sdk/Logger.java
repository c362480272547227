package unified.vpn.sdk;

import android.util.Log;

import java.io.File;

/**
 * Root class for Logging.
 * <p>
 * In order to set custom logging behaviour applications should set
 * implementation of LogDelegate by using Logger#setLogDelegate
 *
 * @see LogDelegate
 * @see Logger#setLogDelegate(LogDelegate)
 */
public final class Logger {

    /**
     * Passed unchanged as the tag to every delegate call.
     */
    public final String tag;

    /**
     * Delegate used until another one is set.
     */
    public static LogDelegate logDelegate = LogDelegate.EMPTY_DELEGATE;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * creates Logger for specified class
     *
     * @param cls class whose simple name is used as tag.
     * @return create new Logger instance.
     */
    public static Logger create(Class cls) {
        // Anonymous classes have an empty simple name, which gives an empty tag.
        return new Logger(cls.getSimpleName());
    }

    /**
     * creates Logger for specified tag
     *
     * @param tag logger tag.
     * @return create new Logger instance.
     */
    public static Logger create(String tag) {
        return new Logger(tag);
    }

    /**
     * setups log delegate
     *
     * @param delegate delegate for processing logs.
     */
    public static void setLogDelegate(LogDelegate delegate) {
        // The delegate is static, so this changes output for every Logger, including ones already
        // created. Passing null makes later log calls throw NullPointerException.
        Logger.logDelegate = delegate;
    }

    /**
     * Logs message with Level.DEBUG using Logger tag and formatArgs.
     *
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void debug(String message, Object... formatArgs) {
        // The delegate receives a null throwable for message-only calls.
        debug(null, message, formatArgs);
    }

    /**
     * Logs throwable with Level.DEBUG using Logger tag, message and formatArgs.
     *
     * @param message    message string to log
     * @param throwable  throwable to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void debug(Throwable throwable,
                      String message,
                      Object... formatArgs) {
        // Every level goes through the same delegate method, so filtering, formatting and whether
        // anything is written are up to the current delegate. Until setLogDelegate is called that
        // is LogDelegate.EMPTY_DELEGATE.
        logDelegate.log(Log.DEBUG, throwable, tag, message, formatArgs);
    }

    /**
     * Logs message with Level.ERROR using Logger tag and formatArgs.
     *
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void error(String message, Object... formatArgs) {
        error(null, message, formatArgs);
    }

    /**
     * Logs throwable with Level.ERROR using Logger tag and no message
     *
     * @param throwable  throwable to log.
     */
    public void error(Throwable throwable) {
        // Logs the throwable with an empty message and no format args.
        error(throwable, "");
    }

    /**
     * Logs throwable with Level.ERROR using Logger tag, message and formatArgs.
     *
     * @param throwable  throwable to log.
     * @param message    message to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void error(Throwable throwable,
                      String message,
                      Object... formatArgs) {
        logDelegate.log(Log.ERROR, throwable, tag, message, formatArgs);
    }

    /**
     * Returns the log dump of the delegate for the given file.
     */
    public File getLogDump(final File targetDirectory) {
        // The result depends entirely on the delegate that is current at call time.
        return logDelegate.getLogDump(targetDirectory);
    }

    /**
     * Logs message with Level.INFO using Logger tag and formatArgs.
     *
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void info(String message, Object... formatArgs) {
        info(null, message, formatArgs);
    }

    /**
     * Logs throwable with Level.INFO using Logger tag, message and formatArgs.
     *
     * @param throwable  throwable to log.
     * @param message    message to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void info(Throwable throwable,
                     String message,
                     Object... formatArgs) {
        logDelegate.log(Log.INFO, throwable, tag, message, formatArgs);
    }

    /**
     * Logs message with Level.VERBOSE using Logger tag and formatArgs.
     *
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void verbose(String message, Object... formatArgs) {
        verbose(null, message, formatArgs);
    }

    /**
     * Logs throwable with Level.VERBOSE using Logger tag, message and formatArgs.
     *
     * @param throwable  throwable to log.
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void verbose(Throwable throwable,
                        String message,
                        Object... formatArgs) {
        logDelegate.log(Log.VERBOSE, throwable, tag, message, formatArgs);
    }

    /**
     * Logs message with Level.WARNING using Logger tag and formatArgs.
     *
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void warning(String message, Object... formatArgs) {
        warning(null, message, formatArgs);
    }

    /**
     * Logs throwable with Level.WARNING using Logger tag and no message
     *
     * @param throwable  throwable to log.
     */
    public void warning(Throwable throwable) {
        // Logs the throwable with an empty message and no format args.
        warning(throwable, "");
    }

    /**
     * Logs throwable with Level.WARNING using Logger tag, message and formatArgs.
     *
     * @param throwable  throwable to log.
     * @param message    message string to log
     * @param formatArgs optional args for substitution placeholders on message string.
     */
    public void warning(Throwable throwable,
                        String message,
                        Object... formatArgs) {
        // WARNING maps to Log.WARN.
        logDelegate.log(Log.WARN, throwable, tag, message, formatArgs);
    }
}
