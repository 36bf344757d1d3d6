package com.garrevex.gui.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The project's panel: a component added without a constraint fills it, so a viewer's scroll
 * pane takes the whole panel and shows its scroll bars.
 */
public class ZPanel extends JPanel {

	public ZPanel() {
		// BorderLayout puts a component added without a constraint in its center.
		super(new BorderLayout());
	}
}
