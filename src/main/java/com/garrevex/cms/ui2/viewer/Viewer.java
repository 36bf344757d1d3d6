package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;

/**
 * A viewer that the CMS shows a document's content in. Each displayContent form opens the bytes
 * and returns the component to show.
 */
public interface Viewer {

	/**
	 * Besides the bytes, the tree node, the node object and the file name forms each give the
	 * viewer the document's name.
	 */
	public Component displayContent(byte[] bytesToDisplay, CmsMutableTreeNode node) throws NotSupportedException;

	public Component displayContent(byte[] bytesToDisplay, rep_nodeObject node) throws NotSupportedException;

	public Component displayContent(byte[] bytesToDisplay, String fileName) throws NotSupportedException;

	public Component displayContent(byte[] bytesToDisplay) throws NotSupportedException;

	public boolean isExtensionSupported(String extension);
}
