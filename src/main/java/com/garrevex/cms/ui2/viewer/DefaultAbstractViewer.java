package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerToolbarArea;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the viewers: the CMS's toolbar adds a listener here and re-reads the methods of the
 * area that a viewer refreshes.
 */
public abstract class DefaultAbstractViewer {
	/** Name of the property change that fireMenuRefresh fires; its new value is the area. */
	private static final String MENU_REFRESH = "menuRefresh";

	/**
	 * Listeners are called on the thread that calls fireMenuRefresh, with this viewer as the
	 * event's source.
	 */
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// A listener added twice hears each refresh twice; a null listener is ignored.
		listeners.addPropertyChangeListener(listener);
	}

	protected void fireMenuRefresh(ViewerToolbarArea area) {
		// the old value is null so that every refresh is delivered, also the same area twice
		listeners.firePropertyChange(MENU_REFRESH, null, area);
	}
}
