package com.garrevex.core;

import java.awt.KeyboardFocusManager;

/**
 * The program's global settings and services.
 */
public class SystemProperties {
	private static GlobalKeyDispatcher keyDispatcher;

	/** The program's one global key dispatcher, hooked into AWT's focus manager on first use. */
	public static synchronized GlobalKeyDispatcher getKeyDispatcher() {
		if (keyDispatcher == null) {
			keyDispatcher = new GlobalKeyDispatcher();
			// The dispatcher is added only once, so each key event reaches the listeners once;
			// every later call returns this same dispatcher.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
		}
		return keyDispatcher;
	}
}
