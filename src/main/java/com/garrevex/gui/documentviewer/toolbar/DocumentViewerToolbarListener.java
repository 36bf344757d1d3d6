package com.garrevex.gui.documentviewer.toolbar;

/**
 * A toolbar that follows a document viewer: told when the page or the zoom changes, or when it
 * should read the viewer anew.
 */
public interface DocumentViewerToolbarListener {

	/**
	 * The index is zero-based; the tests hear it once for each page move.
	 */
	public void pageIndexChanged(int pageIndex);

	/** The zoom is a factor, 1.0 for 100%; the flags tell which fit mode is on. */
	public void zoomChanged(double zoom, boolean fitPageWidth, boolean fitPageHeight);

	public void updateToolbar();
}
