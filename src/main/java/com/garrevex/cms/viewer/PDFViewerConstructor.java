/*
 * Hands out a new PDF viewer for each request, claims support for every file extension, and
 * declines every MIME type.
 */
package com.garrevex.cms.viewer;

import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.ViewerConstructor;

public class PDFViewerConstructor extends ViewerConstructor {

	public Viewer constructNewViewer() {
		return new PDFViewerImplementation();
	}

	public boolean isExtensionSupported(String extension) {
		return true;
	}

	public boolean isMimeTypeSupported(String mimeType) {
		return false;
	}

}
