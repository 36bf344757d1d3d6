package com.garrevex.cms.ui2.viewer;

/**
 * Builds the viewers of one kind; the CMS asks each constructor whether it supports a file's
 * extension or MIME type and builds a new viewer with the one that does.
 */
public abstract class ViewerConstructor {

	/**
	 * Each call builds a viewer of its own; the tests build one for each document shown.
	 */
	public abstract Viewer constructNewViewer();

	public abstract boolean isExtensionSupported(String extension);

	public abstract boolean isMimeTypeSupported(String mimeType);
}
