package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The navigation area: first, previous, next, last and a page number, with the current page and
 * the page count.
 */
public interface ViewerNavigationSupport {

	public void gotoFirst();

	public void gotoPrevious();

	public void gotoNext();

	public void gotoLast();

	/**
	 * Pages are counted from zero, so the last of three pages is page 2, as the tests check.
	 */
	public void gotoPage(int page);

	public int getCurrentPage();

	public int getPageCount();

	public boolean isGotoPageSupported();

	public boolean isPageNumbersInfoSupported();

	public boolean isGotoFirstAvailable();

	public boolean isGotoPreviousAvailable();

	public boolean isGotoNextAvailable();

	public boolean isGotoLastAvailable();

	public boolean isGotoPageAvailable();
}
