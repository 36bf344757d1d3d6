/*
 * The print area of the shared toolbar: an action and whether printing is possible.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The print button.
 */
public interface ViewerPrinterSupport {

	public void printDocument();

	public boolean isPrintable();
}
