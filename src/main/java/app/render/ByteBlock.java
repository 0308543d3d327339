/*
 * Holds an index, a byte array and a ready flag, each set once at construction.
 */
package app.render;

public final class ByteBlock {
  public final int index;
  public final byte[] bytes;
  public final boolean ready;

  public ByteBlock(int index, byte[] bytes, boolean ready) {
    this.index = index;
    this.bytes = bytes;
    this.ready = ready;
  }
}
