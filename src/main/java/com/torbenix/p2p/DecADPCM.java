/*
 * Java entry points to a native ADPCM decoder from the ADPCMAndroid library; initDecoder resets
 * the decoder once and remembers success.
 */
package com.torbenix.p2p;

public class DecADPCM
{

	private static boolean decoderReady = false;

	public DecADPCM()
	{
	}

	public static native int ResetDecoder();

	public static native int Decode(byte[] in, int index, byte[] out);

	public static int initDecoder()
	{
		// Returns 1 without native work once the decoder is ready. Only a positive ResetDecoder
		// result marks it ready, so a failed reset is tried again on the next call.
		int err = 1;
		if (decoderReady == false)
		{
			err = ResetDecoder();
			if (err > 0)
			{
				decoderReady = true;
			}
		}
		return err;
	}

	static
	{
		try
		{
			System.loadLibrary("ADPCMAndroid");
		} catch (UnsatisfiedLinkError e)
		{
			// A load failure is only printed; the native methods then throw UnsatisfiedLinkError
			// when called.
			System.out.println("loadLibrary(ADPCMAndroid)," + e.getMessage());
		}
	}
}
