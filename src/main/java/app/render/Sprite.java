/*
 * Holds sprite metadata: name, path, size, pixel dimensions, an offsets array and an
 * integer-to-integer map; lastUsed, refCount and offsets stay writable after construction.
 */
package app.render;

import java.util.TreeMap;

public final class Sprite {
  public final String name;
  public final String path;
  public final long size;
  public long lastUsed;
  public int refCount;
  public final int width;
  public final int height;
  public int[] offsets;
  public final TreeMap<Integer, Integer> indexMap;

  public Sprite(
      String name,
      String path,
      long size,
      int refCount,
      int width,
      int height,
      int[] offsets,
      TreeMap indexMap) {
    this.name = name;
    this.path = path;
    this.size = size;
    // lastUsed is not a parameter, so each new sprite starts at zero.
    this.lastUsed = 0L;
    this.refCount = refCount;
    this.width = width;
    this.height = height;
    this.offsets = offsets;
    this.indexMap = indexMap;
  }
}
