package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The zoom area takes a typed zoom level besides the listed ones.
 */
public interface ViewerCustomZoomSupport {

	/**
	 * False keeps the zoom area to the levels that getAvailableZoomLevels lists.
	 */
	public boolean isSettingCustomZoomLevelSupported();
}
