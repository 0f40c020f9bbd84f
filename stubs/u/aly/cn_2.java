package u.aly;

/**
 * Stand-in for the analytics library's (com.umeng.analytics, u.aly) protocol failure: the one
 * exception the protocol and the schemes throw.
 */
public class cn_2 extends Exception {
  public cn_2(String message) {
    super(message);
  }

  public cn_2(Throwable cause) {
    super(cause);
  }
}
