/*
 * Java entry points to a native Speex decoder from the SpeexAndroid library; a load failure is
 * only printed, and the native calls then fail.
 */
package com.torbenix.p2p;

public class DecSpeex
{

	public DecSpeex()
	{
	}

	public static native int InitDecoder(int type);

	public static native int UninitDecoder();

	public static native int Decode(byte[] in, int index, short[] out);

	static
	{
		try
		{
			System.loadLibrary("SpeexAndroid");
		} catch (UnsatisfiedLinkError e)
		{
			System.out.println("loadLibrary(SpeexAndroid)," + e.getMessage());
		}
	}
}
