// Stand-in for WorkManager's ExistingPeriodicWorkPolicy.
package common;

public enum WorkPolicy {
    /** A chain already enqueued under the same name stays; the new one is dropped. */
    KEEP
}
