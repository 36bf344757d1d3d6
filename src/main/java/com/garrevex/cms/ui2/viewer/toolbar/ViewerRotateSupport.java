/*
 * The rotate area: left and right turns, each with an availability check.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * The rotate buttons.
 */
public interface ViewerRotateSupport {

	public void rotateLeft();

	public void rotateRight();

	public boolean isRotateableLeftAvailable();

	public boolean isRotateableRightAvailable();
}
