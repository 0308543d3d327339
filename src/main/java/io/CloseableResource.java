package io;

import java.io.Closeable;

/** A resource that is closed through close(). */
public abstract class CloseableResource implements Closeable {
}
