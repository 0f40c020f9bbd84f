/*
 * Hands out a new ResponseTupleScheme2 instance on every getScheme call.
 */
package unnamed;

public class ResponseTupleSchemeFactory2 implements
		SchemeFactory {
	public ResponseTupleScheme2 createScheme() {
		return new ResponseTupleScheme2();
	}

	@Override
	public IScheme getScheme() {
		return this.createScheme();
	}

}
