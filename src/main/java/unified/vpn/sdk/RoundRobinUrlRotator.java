/*
 * Chooses which of several URLs to use next, from per-URL stats kept in UrlStorage: success count,
 * average time and the clock time the URL was last handed out. provide() builds a UrlStats for
 * each current URL, sorts them by score and then a chain of tie-breakers, and returns the head,
 * stamping it with the current clock. The stamp makes that URL lose the next tie, which rotates
 * among equally scored URLs. success() and failure() feed outcomes back into storage, and all
 * three share the rotator's lock.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoundRobinUrlRotator {

    public static final Logger logger = Logger.create("RoundRobinUrlRotator");

    public final UrlStorage storage;
    public final UrlList urlList;

    public RoundRobinUrlRotator(UrlStorage urlStorage, UrlList urlList) {
        this.storage = urlStorage;
        this.urlList = urlList;
    }

    public synchronized String provide() {
        List<String> currentUrls = urlList.urls();
        // An empty list yields the empty string; a single URL is returned without being scored or
        // stamped.
        if (currentUrls.size() == 0) {
            return "";
        }

        if (currentUrls.size() == 1) {
            return currentUrls.get(0);
        }

        List<UrlStats> stats = new ArrayList<>();
        for (String url : currentUrls) {

            // averageTime comes from UrlStorage, while success count and return time are read
            // straight from its preferences, defaulting to 0.
            long avgTime = storage.averageTime(url);

            long okCount = storage.preferences
                    .getLong(
                            UrlStorage.KEY_SUCCESS + url,
                             0L
                    );

            // This is a clock timestamp stored as UrlStats.lastReturned. It is 0 if the URL was
            // never returned.
            long lastReturned = storage.preferences
                    .getLong(
                            UrlStorage.KEY_RETURN + url,
                            0L
                    );
            stats.add(new UrlStats(url, okCount, avgTime, lastReturned));
        }

        Collections.sort(stats, new UrlComparator(currentUrls));

        String url = stats.get(0).url;
        logger.debug("Provide url %s", url);

        // Stamping the winner with the current clock is what pushes it behind equally scored URLs
        // on the next call.
        storage.preferences.edit()
                .putLong(
                        UrlStorage.KEY_RETURN + url,
                        storage.clock.provide()
                ).apply();

        return url;
    }

    /**
     * Adds and subtracts fixed points; higher scores sort first. A URL never used (0, 0, 0) scores
     * 1 + 2 + 1 = 4. One with 3 successes, average time 200 and last returned at 1000 scores 4 - 1
     * - 1 = 2, since 200 exceeds 3 and neither last-returned rule applies, so the unused URL comes
     * first.
     */
    public final int scoreUrl(UrlStats stats) {
        int score = 0;
        if (stats.successCount != 0) {
            score += 4;
        }
        if (stats.averageTime == 0) {
            score++;
        }
        if (stats.averageTime != 0) {
            score--;
        }
        if (stats.averageTime > stats.successCount) {
            score--;
        }
        if (stats.successCount == 0) {
            score += 2;
        }
        if (stats.lastReturned == 0) {
            score++;
        }
        if (stats.averageTime != 0 && stats.averageTime >= stats.lastReturned) {
            score--;
        }
        if (stats.successCount > stats.lastReturned) {
            score += 2;
        }

        return score;
    }

    public synchronized void failure(String url, PartnerRequestException reason) {
        logger.error(
                reason,
                String.format("Mark url %s failure", url));
        storage.markFailure(url);
    }

    public synchronized void success(String url) {
        storage.markSuccess(url);
        logger.debug("Mark url %s success", url);
    }

    public static class UrlStats {
        public final String url;
        public final long successCount;
        public final long averageTime;
        public final long lastReturned;

        public UrlStats(String url, long successCount, long averageTime, long lastReturned) {
            this.url = url;
            this.successCount = successCount;
            this.averageTime = averageTime;
            this.lastReturned = lastReturned;
        }
    }

    /**
     * Outcome of one tie-breaker; the tie-breakers return null when they cannot decide.
     */
    enum Result {
        A_BEFORE_B,
        B_BEFORE_A
    }

    /**
     * Supplies the candidate URLs; provide() reads it afresh on each call, and its order is the
     * last tie-breaker.
     */
    public interface UrlList {
        List<String> urls();
    }

    private class UrlComparator implements Comparator<UrlStats> {

        private final List<String> currentUrls;

        UrlComparator(List<String> currentUrls) {
            this.currentUrls = currentUrls;
        }

        @Override
        public int compare(UrlStats statsA, UrlStats statsB) {

            int scoreA = scoreUrl(statsA);
            int scoreB = scoreUrl(statsB);

            if (scoreA > scoreB) {
                return -1;
            } else if (scoreA < scoreB) {
                return 1;
            }

            // Equal scores fall through the tie-breakers in order; the list-order check never
            // returns null, so result is always set.
            Result result = against2ReturnCount(statsA, statsB);

            if(result == null) {
                result = against3Speed(statsA, statsB);
            }

            if(result == null) {
                result = against4NumberOfSuccess(statsA, statsB);
            }

            if(result == null) {
                result = against5UrlListOrder(statsA, statsB);
            }

            if(result == Result.A_BEFORE_B) {
                return -1;
            } else {
                return 1;
            }
        }


        private Result against2ReturnCount(
                UrlStats statsA,
                UrlStats statsB
        ){
            // The URL handed out longest ago, or never (0), goes first.
            if (statsA.lastReturned < statsB.lastReturned) {
                return Result.A_BEFORE_B;
            }

            if (statsA.lastReturned > statsB.lastReturned) {
                return Result.B_BEFORE_A;
            }

            return null;
        }

        private Result against3Speed(
                UrlStats statsA,
                UrlStats statsB
        ){
            boolean foundZeroA = false;
            if (statsA.averageTime == 0) {
                foundZeroA = true;
            }
            boolean foundZeroB = false;
            if (statsB.averageTime == 0) {
                foundZeroB = true;
            }

            // A URL with a recorded average time goes before one whose average time is 0.
            if (foundZeroA && !foundZeroB) {
                return Result.B_BEFORE_A;
            }
            if (foundZeroB && !foundZeroA) {
                return Result.A_BEFORE_B;
            }

            return null;
        }

        private Result against4NumberOfSuccess(
                UrlStats statsA,
                UrlStats statsB
        ){
            // More successes go first.
            if (statsA.successCount > statsB.successCount) {
                return Result.A_BEFORE_B;
            }

            if (statsB.successCount > statsA.successCount) {
                return Result.B_BEFORE_A;
            }

            return null;
        }

        private Result against5UrlListOrder(
                UrlStats statsA,
                UrlStats statsB
        ){
            // Earlier position in the current list goes first; equal indexes give B_BEFORE_A.
            int indexA = currentUrls.indexOf(statsA.url);
            int indexB = currentUrls.indexOf(statsB.url);

            if (indexA < indexB) {
                return Result.A_BEFORE_B;
            }

            return Result.B_BEFORE_A;
        }

    }
}
