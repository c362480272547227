/*
 * Adapts the SDK's callback interfaces to bolts tasks: a caller hands one of these adapters to an
 * asynchronous call, then waits on or chains getTask().
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class BoltsExtensions {

    /**
     * Forwards each callback outcome to completionSource, whose task getTask returns.
     */
    public static class CallbackTask<T> implements Callback<T> {

        public final bolts.TaskCompletionSource completionSource = new bolts.TaskCompletionSource();

        public bolts.Task<T> getTask() {
            return completionSource.getTask();
        }

        @Override
        public void success(T result) {
            // setResult throws IllegalStateException once the task is complete, so a second
            // success, or a failure after a success, throws.
            completionSource.setResult(result);
        }

        @Override
        public void failure(@NonNull VpnException e) {
            completionSource.setError(e);
        }
    }

    public static class CompletableCallbackTask implements CompletableCallback {

        public final bolts.TaskCompletionSource completionSource = new bolts.TaskCompletionSource();

        public bolts.Task<Void> getTask() {
            return completionSource.getTask();
        }

        @Override
        public void complete() {
            // Completion carries no value, so null matches the task's Void type.
            completionSource.setResult(null);
        }

        @Override
        public void error(@NonNull VpnException e) {
            // Like setResult, setError throws once the task has already completed.
            completionSource.setError(e);
        }
    }
}
