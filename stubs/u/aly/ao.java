package u.aly;

/** Stand-in for a struct of the analytics library that the project has no scheme for: it holds the app info that is set, and goes on the wire as an empty struct. */
public class ao extends SerializableStruct {
  public String appkey, channel, wrapperType, wrapperVersion, packageName, sdkVersion, versionName;
  public bk sdkType;
  public int versionCode, verticalType;

  public void a(String v) { appkey = v; }
  public void e(String v) { channel = v; }
  public void f(String v) { wrapperType = v; }
  public void g(String v) { wrapperVersion = v; }
  public void c(String v) { packageName = v; }
  public void a(bk v) { sdkType = v; }
  public void d(String v) { sdkVersion = v; }
  public void b(String v) { versionName = v; }
  public void a(int v) { versionCode = v; }
  public void c(int v) { verticalType = v; }
}
