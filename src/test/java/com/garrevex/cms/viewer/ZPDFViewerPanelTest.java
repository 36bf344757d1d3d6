/*
 * Opens a three-page PDF in a ZPDFViewer directly, shows it in a 320x220 window and records as
 * strings what its toolbar listener is told. The tests check navigation, fitting and zooming,
 * rotation, page down and up at the edges of a page, and a Page Down key sent through AWT's focus
 * manager. The listener is added after opening and the wait, so each expected list holds only what
 * that test causes.
 */
package com.garrevex.cms.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarListener;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ZPDFViewerPanelTest {
	private ZPDFViewer viewer;
	private JFrame frame;
	/** What the toolbar listener heard, e.g. "page 1" or "zoom width". */
	private final ArrayList<String> events = new ArrayList<String>();

	@Before
	public void open() throws Exception {
		viewer = new ZPDFViewer();
		viewer.openDocument(new ByteArrayInputStream(TestDocuments.pdf(3)), "three.pdf");
		frame = TestDocuments.show(viewer);
		// past the zoom check that openDocument starts 300 ms after opening
		Thread.sleep(500);
		viewer.addDocumentViewerToolbarListener(new DocumentViewerToolbarListener() {
			@Override
			public void pageIndexChanged(int pageIndex) {
				events.add("page " + pageIndex);
			}

			@Override
			public void zoomChanged(double zoom, boolean fitPageWidth, boolean fitPageHeight) {
				events.add("zoom" + (fitPageWidth ? " width" : "") + (fitPageHeight ? " height" : ""));
			}

			@Override
			public void updateToolbar() {
				events.add("update");
			}
		});
	}

	@After
	public void close() {
		viewer.closeDocument();
		frame.dispose();
	}

	@Test
	public void opensDocumentAndClosesIt() throws Exception {
		assertEquals(3, viewer.getPageCount());
		assertEquals(0, viewer.getPageIndex());

		ZPDFViewer named = new ZPDFViewer();
		// Opening by node object takes the name from it.
		named.openDocument(new ByteArrayInputStream(TestDocuments.pdf(2)), new rep_nodeObject("two.pdf"));
		assertEquals(2, named.getPageCount());
		named.closeDocument();
		assertEquals(0, named.getPageCount());
	}

	@Test
	public void navigatesAndTellsTheToolbar() {
		viewer.nextPage();
		assertEquals(1, viewer.getPageIndex());
		viewer.lastPage();
		assertEquals(2, viewer.getPageIndex());
		viewer.previousPage();
		assertEquals(1, viewer.getPageIndex());
		viewer.firstPage();
		assertEquals(0, viewer.getPageIndex());
		viewer.setPageIndex(2);
		assertEquals(2, viewer.getPageIndex());
		// Each move fires exactly one page change with the new zero-based index, and no zoom or
		// update event.
		assertEquals("[page 1, page 2, page 1, page 0, page 2]", events.toString());
	}

	@Test
	public void fitsPageAndZooms() throws Exception {
		viewer.fitPageWidth();
		double widthZoom = viewer.getZoomPercent();
		viewer.fitPageHeight();
		// Each fit fires one zoom change with only its own flag set.
		assertEquals("[zoom width, zoom height]", events.toString());
		// an A4 page is higher than wide, so in the wide window fitting its height zooms out more
		assertTrue(widthZoom > viewer.getZoomPercent());

		// 1.5 stands for 150%, and zooming in then out returns to it within 0.001.
		viewer.setZoomPercent(1.5);
		assertEquals(1.5, viewer.getZoomPercent(), 0.001);
		viewer.zoomIn();
		assertTrue(viewer.getZoomPercent() > 1.5);
		viewer.zoomOut();
		assertEquals(1.5, viewer.getZoomPercent(), 0.001);

		Dimension upright = TestDocuments.pageView(viewer).getPreferredSize();
		viewer.rotateRight();
		TestDocuments.settle();
		assertEquals(new Dimension(upright.height, upright.width), TestDocuments.pageView(viewer).getPreferredSize());
	}

	@Test
	public void pageDownAndUpChangePageAtItsEdge() throws Exception {
		// The viewer's first child is taken to be its scroll pane.
		Adjustable scrollBar = ((JScrollPane)viewer.getComponent(0)).getVerticalScrollBar();
		viewer.pageDown();
		assertEquals(0, viewer.getPageIndex());
		// From the top, page down scrolls one screen within page 0, so the value becomes the
		// visible amount.
		assertEquals(scrollBar.getVisibleAmount(), scrollBar.getValue());

		// The scroll bar clamps this to its maximum less the visible amount, the bottom of the
		// page.
		scrollBar.setValue(scrollBar.getMaximum());
		viewer.pageDown();
		assertEquals(1, viewer.getPageIndex());
		// At the bottom, page down moves to the next page and scrolls back to its top.
		assertEquals(0, scrollBar.getValue());

		viewer.pageUp();
		assertEquals(0, viewer.getPageIndex());
		// Page up at the top of page 1 returns to page 0, scrolled to its bottom.
		assertEquals(scrollBar.getMaximum() - scrollBar.getVisibleAmount(), scrollBar.getValue());
		// the first page has none before it, so page up at its top stays
		scrollBar.setValue(0);
		viewer.pageUp();
		assertEquals(0, viewer.getPageIndex());
	}

	@Test
	public void pageDownKeyReachesTheShowingViewer() throws Exception {
		// A pressed event with no modifiers; key-pressed events carry no character.
		final KeyEvent pageDown = new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED);
		Adjustable scrollBar = ((JScrollPane)viewer.getComponent(0)).getVerticalScrollBar();
		// The event is dispatched on the event thread and waited for, so the scroll is done before
		// the check.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(pageDown);
			}
		});
		// One screen of scroll shows the key reached the viewer's page down through the focus
		// manager's dispatch.
		assertEquals(scrollBar.getVisibleAmount(), scrollBar.getValue());
	}
}
