/*
 * Loads the Funclib and FunclibAgent native libraries when the class initialises. Each instance
 * gets a limit of 5, an empty pending set and an AgentWrapper built on it.
 */
package com.torbenix.p2p;

import java.util.HashSet;
import java.util.LinkedHashMap;

import unnamed.AgentWrapper;
import unnamed.AgentHandle;

public class FunclibAgent
{

	protected static LinkedHashMap cache;
	protected int limit;
	private HashSet pending;
	private final AgentHandle callback;

	public FunclibAgent()
	{
		limit = 5;
		pending = new HashSet();
		callback = new AgentWrapper(this);
	}

	static
	{
		// Unlike in the decoder classes, a load failure here is not caught, so class
		// initialisation fails.
		System.loadLibrary("Funclib");
		System.loadLibrary("FunclibAgent");
		cache = new LinkedHashMap();
	}
}
