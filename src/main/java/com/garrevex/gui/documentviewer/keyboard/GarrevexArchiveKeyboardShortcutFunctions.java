package com.garrevex.gui.documentviewer.keyboard;

import com.garrevex.cms.viewer.ZPDFViewer;

/**
 * The functions of a document viewer that the archive's keyboard shortcuts call.
 */
public interface GarrevexArchiveKeyboardShortcutFunctions {

	/** Scrolls down one screen, or on to the next page at the bottom of a page. */
	public void pageDown();

	/** Scrolls up one screen, or back to the previous page at the top of a page. */
	public void pageUp();

	/** Moves to the next page if the view is at the bottom of a page; tells whether it did. */
	public boolean pageDownChangePage();

	/** Moves to the previous page if the view is at the top of a page; tells whether it did. */
	public boolean pageUpChangePage();

	/** The page index is zero-based. */
	public void showPage(int page);

	/** Whether keys should reach the viewer now. */
	public boolean listenForEvents();

	/**
	 * The tests show the scrolling: page down moves the scroll bar by its visible amount, and on
	 * reaching the next page starts at that page's top.
	 */
	public ZPDFViewer getZPDFViewer();
}
