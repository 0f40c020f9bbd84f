package u.aly;

/**
 * Stand-in for the analytics library's protocol-content failure, such as a required field that
 * was not found.
 */
public class dh extends cn_2 {
  public dh(String message) {
    super(message);
  }
}
