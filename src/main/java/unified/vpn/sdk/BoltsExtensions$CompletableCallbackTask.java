package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class BoltsExtensions$CompletableCallbackTask implements CompletableCallback {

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
        completionSource.setError(e);
    }
}
