package com.garrevex.core;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands every key event of the program's windows to its global key listeners. The listeners are
 * held weakly: whoever adds one keeps it, so that a closed viewer and its listener can be
 * collected.
 */
public class GlobalKeyDispatcher implements KeyEventDispatcher {
	/**
	 * A set, so a listener added twice is called once per event.
	 */
	private final Set<KeyListener> listeners = Collections.newSetFromMap(new WeakHashMap<KeyListener, Boolean>());

	public synchronized void addGlobalKeyListener(KeyListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		ArrayList<KeyListener> copy;
		// copied so that a listener may add another while it is called
		synchronized (this) {
			// The copy also holds strong references, so no listener is collected while the loop
			// runs.
			copy = new ArrayList<KeyListener>(listeners);
		}
		for (KeyListener listener : copy) {
			// Each event goes to the one method that matches its id; events with other ids reach
			// no listener.
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				listener.keyPressed(e);
			} else if (e.getID() == KeyEvent.KEY_RELEASED) {
				listener.keyReleased(e);
			} else if (e.getID() == KeyEvent.KEY_TYPED) {
				listener.keyTyped(e);
			}
		}
		// the event still goes on to the component that has the focus
		return false;
	}
}
