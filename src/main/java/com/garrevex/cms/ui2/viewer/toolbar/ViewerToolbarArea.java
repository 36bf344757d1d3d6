package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The areas of the shared toolbar that a viewer asks to be re-read.
 */
public enum ViewerToolbarArea {
	/**
	 * Each of these is the new value of a menuRefresh property change.
	 */
	NAVIGATION, ZOOM, FIT
}
