package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class BoltsExtensions$CompletableCallbackTask implements CompletableCallback {

    public final cOmdN.COX_2 completionSource = new cOmdN.COX_2();

    public cOmdN.cOP_2<Void> getTask() {
        return completionSource.coU;
    }

    @Override
    public void complete() {
        // Completion carries no value, so null matches the task's Void type.
        completionSource.aUx(null);
    }

    @Override
    public void error(@NonNull VpnException e) {
        completionSource.Aux(e);
    }
}
