/*
 * Adds set as another name for complete, which returns true only when this call moved the future
 * to completed.
 */
package java9.util.concurrent;

import java.util.concurrent.CompletableFuture;

/** A CompletableFuture; set completes it with a value. */
public class CompletableResult<T> extends CompletableFuture<T> {
    public boolean set(T value) {
        return complete(value);
    }
}
