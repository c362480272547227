// Stand-in for WorkManager's PeriodicWorkRequest.
package common;

import java.util.concurrent.TimeUnit;

public final class RepeatingWorkRequest extends WorkRequestBase {

    RepeatingWorkRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends WorkRequestBase.Builder {

        public Builder(Class<?> workerClass, long interval, TimeUnit unit) {
            // Intervals below 15 minutes are kept as given, unlike WorkManager, which raises them
            // to 15 minutes.
            super(new WorkSpec(workerClass, unit.toMillis(interval)));
        }

        @Override
        public WorkRequestBase build() {
            return new RepeatingWorkRequest(this);
        }
    }
}
