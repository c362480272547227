/*
 * Subscription contract: handlers register by value type, either directly or through subscribeOn
 * with an Executor passed alongside.
 */
package events;

import java.util.concurrent.Executor;

public interface EventBus {

    <T> void subscribe(Class<T> type,
                       Callback2<? super T> handler);

    <T> void subscribeOn(Class<T> type,
                         Executor executor,
                         Callback2<? super T> handler);
}
