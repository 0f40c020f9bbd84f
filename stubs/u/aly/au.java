package u.aly;

/** Stand-in for the analytics library's error source, sent as its i32 value. */
public enum au {
  APP(1), OTHER(2);

  private final int value;

  au(int value) {
    this.value = value;
  }

  public int a() {
    return value;
  }

  /** The source of the given value, or null for an unknown one. */
  public static au a(int value) {
    for (au source : values()) {
      if (source.value == value) {
        return source;
      }
    }
    return null;
  }
}
