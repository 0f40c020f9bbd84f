/*
 * Hands out a new ResponseStandardScheme2 instance on every getScheme call.
 */
package unnamed;

public class ResponseSchemeFactory implements SchemeFactory {
	public ResponseStandardScheme2 createScheme() {
		return new ResponseStandardScheme2();
	}

	@Override
	public IScheme getScheme() {
		return this.createScheme();
	}

}
