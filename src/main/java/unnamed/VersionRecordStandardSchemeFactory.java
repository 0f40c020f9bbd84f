/*
 * Hands out a new VersionRecordStandardScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class VersionRecordStandardSchemeFactory implements SchemeFactory {
  private VersionRecordStandardSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public VersionRecordStandardSchemeFactory(VersionRecordFactoryAccess access) {
    this();
  }

  public VersionRecordStandardScheme newScheme() {
    return new VersionRecordStandardScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
