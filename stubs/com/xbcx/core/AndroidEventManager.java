/*
 * Runners sit in a concurrent map, while listener lists are guarded by this object's lock and
 * copied in notifyEnd before being called. A missing or throwing runner still reaches listeners,
 * with isSuccess false. Each push starts a new thread.
 */
package com.xbcx.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xbcx framework's AndroidEventManager: a pushed event runs its code's runner
 * on a background thread, then each listener of that code hears of it on the main thread.
 */
public class AndroidEventManager {

	private static final AndroidEventManager sInstance = new AndroidEventManager();

	private final Map<Integer, EventManager.OnEventRunner> mRunners = new ConcurrentHashMap<Integer, EventManager.OnEventRunner>();
	private final Map<Integer, List<EventManager.OnEventListener>> mListeners = new HashMap<Integer, List<EventManager.OnEventListener>>();

	public static AndroidEventManager getInstance() {
		return sInstance;
	}

	public void registerEventRunner(int eventCode, EventManager.OnEventRunner runner) {
		mRunners.put(eventCode, runner);
	}

	public synchronized void addEventListener(int eventCode, EventManager.OnEventListener listener) {
		List<EventManager.OnEventListener> listeners = mListeners.get(eventCode);
		if (listeners == null) {
			listeners = new ArrayList<EventManager.OnEventListener>();
			mListeners.put(eventCode, listeners);
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeEventListener(int eventCode, EventManager.OnEventListener listener) {
		List<EventManager.OnEventListener> listeners = mListeners.get(eventCode);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public Event pushEvent(final int eventCode, Object... params) {
		final Event event = new Event(eventCode, params);
		final EventManager.OnEventRunner runner = mRunners.get(eventCode);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					if (runner == null) {
						throw new IllegalStateException("no runner for event " + eventCode);
					}
					runner.onEventRun(event);
					event.mSuccess = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyEnd(event);
					}
				});
			}
		}.start();
		return event;
	}

	private void notifyEnd(Event event) {
		List<EventManager.OnEventListener> listeners;
		synchronized (this) {
			List<EventManager.OnEventListener> registered = mListeners.get(event.getEventCode());
			listeners = registered == null ? new ArrayList<EventManager.OnEventListener>() : new ArrayList<EventManager.OnEventListener>(registered);
		}
		for (EventManager.OnEventListener listener : listeners) {
			listener.onEventRunEnd(event);
		}
	}
}
