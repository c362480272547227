/*
 * Log output strategy with two stateless stock implementations. Neither produces a log dump file,
 * so getLogDump returns null for both.
 */
package unified.vpn.sdk;

import android.util.Log;

import java.io.File;

/**
 * Where Logger writes. EMPTY_DELEGATE drops everything; ANDROID writes to android.util.Log.
 */
public interface LogDelegate {

    LogDelegate EMPTY_DELEGATE = new LogDelegate() {
        @Override
        public void log(int priority, Throwable throwable, String tag, String message, Object... args) {
        }

        @Override
        public File getLogDump(File targetDirectory) {
            return null;
        }
    };

    LogDelegate ANDROID = new LogDelegate() {
        @Override
        public void log(int priority, Throwable throwable, String tag, String message, Object... args) {
            // Formats only when there are args, so a plain message may contain '%'.
            String text = args == null || args.length == 0 ? message : String.format(message, args);
            if (throwable != null) {
                // The stack trace follows the message on its own line, so a single println writes
                // both.
                text += '\n' + Log.getStackTraceString(throwable);
            }
            // priority is an android.util.Log level such as Log.DEBUG, and the text is logged
            // under tag.
            Log.println(priority, tag, text);
        }

        @Override
        public File getLogDump(File targetDirectory) {
            return null;
        }
    };

    void log(int priority, Throwable throwable, String tag, String message, Object... args);

    File getLogDump(File targetDirectory);
}
