package com.xbcx.core;

/**
 * Stand-in for the xbcx framework's EventCode (the framework is not served by any registry).
 * CODE_INC is the last code handed out; subclasses take theirs with ++CODE_INC.
 */
public class EventCode {

	public static int CODE_INC = 0;
}
