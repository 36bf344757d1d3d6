package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The fit area: toggle buttons that fit the page to the width or height of the view, or turn
 * fitting off.
 */
public interface ViewerFitToggleButtonSupport {

	public void fitWidth();

	public void fitHeight();

	public void fitOff();

	/**
	 * The tests expect at most one of width and height to be selected; fitOff clears both.
	 */
	public boolean isFitWidthSelected();

	public boolean isFitHeightSelected();

	public boolean isFitWidthAvailable();

	public boolean isFitHeightAvailable();

	public boolean isFitOffAvailable();
}
