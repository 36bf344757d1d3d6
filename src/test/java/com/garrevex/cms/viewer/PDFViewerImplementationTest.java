/*
 * Builds a viewer through PDFViewerConstructor and displays a three-page PDF in a 320x220 window.
 * It records the new value of every property change the viewer fires, which is the toolbar area to
 * re-read. The tests check navigation, zoom and fit, and rotation, and also the areas each step
 * refreshes. The listener is added only after the content is displayed and laid out, so refreshes
 * during opening are not recorded and every expected list starts empty.
 */
package com.garrevex.cms.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.viewer.DefaultAbstractViewer;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerToolbarArea;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PDFViewerImplementationTest {
	private PDFViewerImplementation viewer;
	/**
	 * The displayed component, which rotates searches for the page view.
	 */
	private Component content;
	private JFrame frame;
	/** The toolbar areas that the viewer refreshed. */
	private final ArrayList<Object> areas = new ArrayList<Object>();

	@Before
	public void display() throws Exception {
		// as the CMS builds it
		viewer = (PDFViewerImplementation)new PDFViewerConstructor().constructNewViewer();
		content = viewer.displayContent(TestDocuments.pdf(3), "three.pdf");
		frame = TestDocuments.show(content);
		((DefaultAbstractViewer)viewer).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				areas.add(evt.getNewValue());
			}
		});
	}

	@After
	public void close() {
		frame.dispose();
	}

	@Test
	public void displaysContentByNameOrNode() throws Exception {
		assertEquals(3, viewer.getPageCount());
		// The tree-node and node-object forms take the file name from the node's data object.
		PDFViewerImplementation byTreeNode = (PDFViewerImplementation)new PDFViewerConstructor().constructNewViewer();
		byTreeNode.displayContent(TestDocuments.pdf(2), new CmsMutableTreeNode(new rep_nodeObject("two.pdf")));
		assertEquals(2, byTreeNode.getPageCount());
		PDFViewerImplementation byNodeObject = (PDFViewerImplementation)new PDFViewerConstructor().constructNewViewer();
		byNodeObject.displayContent(TestDocuments.pdf(1), new rep_nodeObject("one.pdf"));
		assertEquals(1, byNodeObject.getPageCount());
	}

	@Test
	public void navigatesWithinTheDocument() {
		assertFalse(viewer.isGotoFirstAvailable());
		assertFalse(viewer.isGotoPreviousAvailable());
		assertTrue(viewer.isGotoNextAvailable());
		viewer.gotoNext();
		// Pages are zero-based: the second of three is 1 and the last is 2.
		assertEquals(1, viewer.getCurrentPage());
		viewer.gotoLast();
		assertEquals(2, viewer.getCurrentPage());
		assertFalse(viewer.isGotoNextAvailable());
		assertFalse(viewer.isGotoLastAvailable());
		assertTrue(viewer.isGotoFirstAvailable());
		viewer.gotoPrevious();
		assertEquals(1, viewer.getCurrentPage());
		viewer.gotoFirst();
		assertEquals(0, viewer.getCurrentPage());
		// gotoPage also takes a zero-based index.
		viewer.gotoPage(2);
		assertEquals(2, viewer.getCurrentPage());
		// each of the five moves refreshed the navigation area, and nothing else
		assertTrue(areas.size() >= 5);
		// Comparing as a set checks which areas appeared, not how often.
		assertEquals(Collections.singleton(ViewerToolbarArea.NAVIGATION), new HashSet<Object>(areas));
	}

	@Test
	public void zoomsAndFits() {
		viewer.setZoom(150);
		assertEquals(150, viewer.getCurrentZoom());
		viewer.zoomIn();
		assertTrue(viewer.getCurrentZoom() > 150);
		viewer.zoomOut();
		assertEquals(150, viewer.getCurrentZoom());
		// Each zoom step refreshes ZOOM and then FIT, so three steps give this list; the fit calls
		// below are not checked against the areas.
		assertEquals("[ZOOM, FIT, ZOOM, FIT, ZOOM, FIT]", areas.toString());

		// Fit width and fit height exclude each other, and fitOff clears both.
		viewer.fitWidth();
		assertTrue(viewer.isFitWidthSelected());
		assertFalse(viewer.isFitHeightSelected());
		viewer.fitHeight();
		assertTrue(viewer.isFitHeightSelected());
		assertFalse(viewer.isFitWidthSelected());
		viewer.fitOff();
		assertFalse(viewer.isFitWidthSelected());
		assertFalse(viewer.isFitHeightSelected());
	}

	@Test
	public void rotates() throws Exception {
		Dimension upright = TestDocuments.pageView(content).getPreferredSize();
		viewer.rotateLeft();
		// Waits for the event queue before the size is read again.
		TestDocuments.settle();
		// A quarter turn swaps the preferred width and height of the page view.
		assertEquals(new Dimension(upright.height, upright.width), TestDocuments.pageView(content).getPreferredSize());
		assertEquals("[FIT]", areas.toString());
	}
}
