package unnamed;

/**
 * A list header: the element type and the count.
 */
public final class TList {
  public final byte elemType;
  public final int size;

  /**
   * size is the element count, not a byte length, and it is not checked.
   */
  public TList(byte elemType, int size) {
    this.elemType = elemType;
    this.size = size;
  }
}
