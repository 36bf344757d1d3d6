package com.garrevex.gui.documentviewer;

import com.garrevex.dataObjects.rep_nodeObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * A panel that shows a document read from a stream; the name, where given, tells its type.
 */
public interface DocumentViewer {

	public void openDocument(InputStream stream, String name) throws IOException;

	public void openDocument(InputStream stream, rep_nodeObject repNode) throws IOException;

	public void openDocument(InputStream stream) throws IOException;

	/**
	 * The tests expect a page count of zero once the document is closed.
	 */
	public void closeDocument();
}
