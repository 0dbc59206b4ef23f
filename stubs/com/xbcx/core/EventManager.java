package com.xbcx.core;

/**
 * Stand-in for the xbcx framework's EventManager: the listener and runner types.
 */
public interface EventManager {

	interface OnEventListener {
		void onEventRunEnd(Event event);
	}

	interface OnEventRunner {
		void onEventRun(Event event) throws Exception;
	}
}
