package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The zoom area: zoom in and out, and a zoom level in percent chosen from a list.
 */
public interface ViewerZoomSupport {

	public void zoomIn();

	public void zoomOut();

	public boolean isZoomInAvailable();

	public boolean isZoomOutAvailable();

	public boolean isSettingZoomSupported();

	public int[] getAvailableZoomLevels();

	/**
	 * The level is in percent, 150 for 150%, not the factor that DocumentViewerToolbarSupport
	 * uses.
	 */
	public void setZoom(int level);

	public int getCurrentZoom();
}
