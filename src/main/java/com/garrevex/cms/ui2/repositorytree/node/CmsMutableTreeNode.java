package com.garrevex.cms.ui2.repositorytree.node;

import com.garrevex.dataObjects.rep_nodeObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the CMS's repository tree; its user object is the repository node's data object.
 */
public class CmsMutableTreeNode extends DefaultMutableTreeNode {

	public CmsMutableTreeNode(rep_nodeObject nodeObject) {
		super(nodeObject);
	}

	/** The name of the repository node, as stored, not as the tree may label it. */
	public String getActualName() {
		// The cast relies on the user object still being the rep_nodeObject given to the
		// constructor.
		return ((rep_nodeObject)getUserObject()).getName();
	}
}
