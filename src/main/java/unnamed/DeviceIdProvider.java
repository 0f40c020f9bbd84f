package unnamed;

/**
 * A source of one device id, named by the setting it reads.
 */
public abstract class DeviceIdProvider {
  /**
   * Name of the setting this provider reads its id from.
   */
  final String name;

  public DeviceIdProvider(String name) {
    this.name = name;
  }

  /**
   * Callers such as IdentityUtils treat a null or empty result as having no id.
   */
  public abstract String readAndroidId();
}
