package unnamed;

import java.util.BitSet;

/**
 * Compact form: the required i32 comes first, then a 2-bit presence mask, then only the present
 * optional fields.
 */
public class ResponseTupleScheme extends TupleScheme
{
	ResponseTupleScheme()
	{
	}

	public void write(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		tupleProtocol.a(response.a);
		BitSet optionals = new BitSet();
		if (response.i()) {
			optionals.set(0);
		}
		if (response.l()) {
			optionals.set(1);
		}
		// Bit 0 marks field b and bit 1 marks field c; with only c present the mask is binary 10.
		tupleProtocol.a(optionals, 2);
		// Values follow in bit order, and read must take them in the same order.
		if (response.i()) {
			tupleProtocol.a(response.b);
		}
		if (response.l()) {
			response.c.b(tupleProtocol);
		}
	}

	@Override
	public void a(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		write(protocol, (u.aly.bj) struct);
	}

	public void read(TProtocol protocol, u.aly.bj response)
	        throws u.aly.cn_2
	{
		TupleProtocol tupleProtocol = (TupleProtocol) protocol;
		response.a = tupleProtocol.s();
		response.a(true);
		// The bit count must match what write used, or the stream is misread.
		BitSet optionals = tupleProtocol.b(2);
		if (optionals.get(0)) {
			response.b = tupleProtocol.v();
			response.b(true);
		}
		if (optionals.get(1)) {
			response.c = new u.aly.ba();
			response.c.a(tupleProtocol);
			response.c(true);
		}
	}

	@Override
	public void b(TProtocol protocol, u.aly.ch struct)
	        throws u.aly.cn_2
	{
		read(protocol, (u.aly.bj) struct);
	}
}
