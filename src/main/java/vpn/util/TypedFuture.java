package vpn.util;

import java.util.concurrent.Future;

/**
 * An interface to future
 *
 * @param <V> the object type
 */
public interface TypedFuture<V> extends Future<V> {
}
