/*
 * Hands out a new RecordStandardScheme instance on every getScheme call.
 */
package unnamed;

public class RecordSchemeFactory implements SchemeFactory {
	public RecordStandardScheme createScheme() {
		return new RecordStandardScheme();
	}

	@Override
	public IScheme getScheme() {
		return this.createScheme();
	}

}
