package unnamed;

/**
 * A map header: the key and value types and the count.
 */
public final class TMap {
  public final byte keyType;
  public final byte valueType;
  public final int size;

  /**
   * size counts entries, each one key and one value.
   */
  public TMap(byte keyType, byte valueType, int size) {
    this.keyType = keyType;
    this.valueType = valueType;
    this.size = size;
  }
}
