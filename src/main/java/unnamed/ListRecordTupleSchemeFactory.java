/*
 * Hands out a new ListRecordTupleScheme on each getScheme call. The public constructor only
 * delegates to the private one.
 */
package unnamed;

public class ListRecordTupleSchemeFactory implements SchemeFactory {
  private ListRecordTupleSchemeFactory() {}

  // Accessor constructor; the tag argument is unused.
  public ListRecordTupleSchemeFactory(ListRecordFactoryAccess access) {
    this();
  }

  public ListRecordTupleScheme newScheme() {
    return new ListRecordTupleScheme();
  }

  @Override
  public IScheme getScheme() {
    return newScheme();
  }
}
