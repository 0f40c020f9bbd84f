/*
 * Hands out a new VersionRecordTupleScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class VersionRecordTupleSchemeFactory implements SchemeFactory {
  private VersionRecordTupleSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public VersionRecordTupleSchemeFactory(VersionRecordFactoryAccess access) {
    this();
  }

  public VersionRecordTupleScheme newScheme() {
    return new VersionRecordTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
