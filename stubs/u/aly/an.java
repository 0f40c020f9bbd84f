package u.aly;

/** Stand-in for a struct of the analytics library that the project has no scheme for: it holds the signed-in user, and goes on the wire as an empty struct. */
public class an extends SerializableStruct {
  public String a, b;

  public an() {}

  public an(String a, String b) {
    this.a = a;
    this.b = b;
  }
}
