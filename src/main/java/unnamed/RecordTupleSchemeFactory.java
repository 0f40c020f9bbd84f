/*
 * Hands out a new RecordTupleScheme instance on every getScheme call.
 */
package unnamed;

public class RecordTupleSchemeFactory implements SchemeFactory {
	public RecordTupleScheme createScheme() {
		return new RecordTupleScheme();
	}

	@Override
	public IScheme getScheme() {
		return this.createScheme();
	}

}
