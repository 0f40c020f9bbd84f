package u.aly;

/** Stand-in for a struct of the analytics library that the project has no scheme for: it holds the network info that is set, and goes on the wire as an empty struct. */
public class bf extends SerializableStruct {
  public al accessType;
  public String accessSubtype, carrier, country, language;
  public int timeZone;

  public void a(al v) { accessType = v; }
  public void e(String v) { accessSubtype = v; }
  public void c(String v) { carrier = v; }
  public void b(String v) { country = v; }
  public void a(String v) { language = v; }
  public void a(int v) { timeZone = v; }
}
