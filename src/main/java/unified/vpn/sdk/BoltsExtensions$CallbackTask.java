package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Forwards each callback outcome to completionSource, whose coU field getTask returns.
 */
public class BoltsExtensions$CallbackTask<T> implements Callback<T> {

    public final cOmdN.COX_2 completionSource = new cOmdN.COX_2();

    public cOmdN.cOP_2<T> getTask() {
        return completionSource.coU;
    }

    @Override
    public void success(T result) {
        completionSource.aUx(result);
    }

    @Override
    public void failure(@NonNull VpnException e) {
        completionSource.Aux(e);
    }
}
