/*
 * attempt calls the source with a zero-based attempt number, and if that task faults while
 * attempts remain, it starts the next one. With attempts 3, three failures return the last faulted
 * task. With attempts of 0 or 1 there is still one call.
 */
package unified.vpn.sdk;

import bolts.Task;

/**
 * Runs a backend call again when it fails, at most attempts times in all.
 */
public class RetryService {

    public interface TaskSource {
        Task create(int attempt);
    }

    public final PartnerBackend backend;
    public final int attempts;

    public RetryService(PartnerBackend backend, int attempts) {
        this.backend = backend;
        this.attempts = attempts;
    }

    public <T> Task<T> run(TaskSource source) {
        return attempt(source, 0);
    }

    @SuppressWarnings("unchecked")
    private <T> Task<T> attempt(TaskSource source, int attempt) {
        Task<T> task = source.create(attempt);
        return task.continueWithTask(t -> t.isFaulted() && attempt + 1 < attempts ? attempt(source, attempt + 1) : t);
    }
}
