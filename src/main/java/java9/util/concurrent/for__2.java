package java9.util.concurrent;

import java.util.concurrent.CompletableFuture;

/** A CompletableFuture; for__4 completes it with a value. */
public class for__2<T> extends CompletableFuture<T> {
    public boolean for__4(T value) {
        return complete(value);
    }
}
