// Stand-in for WorkManager's Constraints: records the one flag the app sets; the stand-in
// scheduler runs work whatever it says.
package common;

public final class WorkConstraints {
    public final boolean requiresCondition;

    public WorkConstraints(Builder builder) {
        this.requiresCondition = builder.requiresCondition;
    }

    public static final class Builder {
        public boolean requiresCondition;
    }
}
