package unnamed;

/**
 * The struct descriptor: the struct's name.
 */
public final class TStruct {
  public final String name;

  /**
   * Only the name is held; writeStructBegin passes on nothing else.
   */
  public TStruct(String name) {
    this.name = name;
  }
}
