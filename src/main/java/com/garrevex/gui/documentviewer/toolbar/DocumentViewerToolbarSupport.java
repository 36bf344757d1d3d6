package com.garrevex.gui.documentviewer.toolbar;

import javax.swing.JComponent;

/**
 * What a document viewer offers its toolbar: each function with an is...Supported answer, the
 * page counter field and zoom combo that the toolbar shows, and the listeners it tells of
 * changes.
 */
public interface DocumentViewerToolbarSupport {

	public void splitThePages();

	public void firstPage();

	public void previousPage();

	public void nextPage();

	public void lastPage();

	public void actualSize();

	/**
	 * Each fit tells the listeners through zoomChanged with its own flag set, as the tests check.
	 */
	public void fitPageWidth();

	public void fitPageHeight();

	public void zoomIn();

	public void zoomOut();

	/** The zoom is a factor, 1.0 for 100%. */
	public void setZoomPercent(double zoom);

	/**
	 * Returns the same factor that setZoomPercent takes, 1.5 for 150%.
	 */
	public double getZoomPercent();

	public void rotateLeft();

	public void rotateRight();

	/** The page index is zero-based. */
	public void setPageIndex(int page);

	/**
	 * Zero-based, like setPageIndex, so the first page is 0.
	 */
	public int getPageIndex();

	public int getPageCount();

	public JComponent createPageCounterField();

	public JComponent createZoomLevelCombo();

	/**
	 * Each answer tells whether the function with the same name works for this viewer.
	 */
	public boolean isSplitThePagesSupported();

	public boolean isFirstPageSupported();

	public boolean isPreviousPageSupported();

	public boolean isNextPageSupported();

	public boolean isLastPageSupported();

	public boolean isActualSizeSupported();

	public boolean isFitPageWidthSupported();

	public boolean isFitPageHeightSupported();

	public boolean isZoomInSupported();

	public boolean isZoomOutSupported();

	public boolean isSetZoomPercentSupported();

	public boolean isRotateLeftSupported();

	public boolean isRotateRightSupported();

	public boolean isSetPageIndexSupported();

	public boolean isGetPageIndexSupported();

	public boolean isGetPageCountSupported();

	public boolean addDocumentViewerToolbarListener(DocumentViewerToolbarListener listener);

	public boolean removeDocumentViewerToolbarListener(DocumentViewerToolbarListener listener);
}
