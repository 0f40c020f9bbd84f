package u.aly;

/** Stand-in for the analytics library's SDK type. */
public enum bk {
  ANDROID
}
