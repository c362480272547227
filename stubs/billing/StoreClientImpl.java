// Stand-in for Play Billing's BillingClientImpl. It answers unpaid: setup finishes ready, and the
// account owns only the purchases a test added to `purchases`. Answers arrive on the main looper.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class StoreClientImpl implements StoreClient {
    /** The purchases of the signed-in store account. */
    public static final List<Purchase> purchases = new ArrayList<>();

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "store-client");
        thread.setDaemon(true);
        return thread;
    });
    public volatile boolean ready;

    public StoreClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startConnection(StoreStateListener listener) {
        // Ready at once and never disconnects; the real client first binds the Play Store billing
        // service.
        ready = true;
        handler.post(() -> listener.onSetupFinished(StoreResults.OK));
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void queryPurchases(String type, PurchasesListener listener) {
        List<Purchase> owned;
        synchronized (purchases) {
            owned = ready ? new ArrayList<>(purchases) : new ArrayList<>();
        }
        handler.post(() -> listener.onPurchaseQueryResult(ready ? StoreResults.OK : StoreResults.NOT_READY, owned));
    }

    /** Runs the call on a store thread; onTimeout runs on handler if it is not done in time. Null if it cannot start. */
    public Future<?> runAsync(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public StoreResult getErrorResult() {
        return ready ? StoreResults.ERROR : StoreResults.NOT_READY;
    }
}
