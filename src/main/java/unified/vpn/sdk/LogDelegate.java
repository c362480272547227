package unified.vpn.sdk;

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

    void log(int priority, Throwable throwable, String tag, String message, Object... args);

    File getLogDump(File targetDirectory);
}
