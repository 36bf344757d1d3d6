package com.garrevex.gui.documentviewer.keyboard;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Calls a viewer's keyboard functions for the keys pressed while the viewer listens for events:
 * Page Down and Page Up.
 */
public class GarrevexArchiveKeyListener implements KeyListener {
	private final GarrevexArchiveKeyboardShortcutFunctions functions;

	public GarrevexArchiveKeyListener(GarrevexArchiveKeyboardShortcutFunctions functions) {
		this.functions = functions;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Checked first, so a viewer that is not listening ignores the key, whatever it is.
		if (!functions.listenForEvents()) {
			return;
		}
		// Only presses act, while releasing or typing these keys does nothing, so a held key acts
		// once for each repeated press.
		if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
			functions.pageDown();
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
			functions.pageUp();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
