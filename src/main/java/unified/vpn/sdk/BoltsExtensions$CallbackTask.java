package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Forwards each callback outcome to completionSource, whose task getTask returns.
 */
public class BoltsExtensions$CallbackTask<T> implements Callback<T> {

    public final bolts.TaskCompletionSource completionSource = new bolts.TaskCompletionSource();

    public bolts.Task<T> getTask() {
        return completionSource.getTask();
    }

    @Override
    public void success(T result) {
        completionSource.setResult(result);
    }

    @Override
    public void failure(@NonNull VpnException e) {
        completionSource.setError(e);
    }
}
