package com.garrevex.cms.viewer;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The documents and windows that the viewer tests share.
 */
class TestDocuments {

	/** A PDF of A4 pages, each with its number in large type. */
	static byte[] pdf(int pages) throws DocumentException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		// The writer is attached before open, or nothing reaches out.
		PdfWriter.getInstance(document, out);
		document.open();
		for (int page = 1; page <= pages; page++) {
			// newPage on a page with nothing on it adds no blank page, so the document has exactly
			// pages pages.
			document.newPage();
			document.add(new Paragraph("Page " + page, new Font(Font.HELVETICA, 72)));
		}
		document.close();
		return out.toByteArray();
	}

	/** Shows the component in a window of 320x220, as ZPDFViewerTest does, once laid out. */
	static JFrame show(Component component) throws InterruptedException, InvocationTargetException {
		JFrame frame = new JFrame();
		frame.getContentPane().add(component);
		// Wider than high, so fitting an A4 page's height zooms out more than fitting its width.
		frame.setSize(320, 220);
		frame.setVisible(true);
		// Returns only once the window has been laid out.
		settle();
		return frame;
	}

	/** Waits until the event queue has handled what is in it now. */
	static void settle() throws InterruptedException, InvocationTargetException {
		// An empty task: invokeAndWait returns once everything queued before it has run. It must
		// not be called on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/** The page view inside the scroll pane of a viewer's component. */
	static Component pageView(Component component) {
		// Depth-first, so the first scroll pane found gives the view.
		if (component instanceof JScrollPane) {
			return ((JScrollPane)component).getViewport().getView();
		}
		// The cast needs a Container; only Containers are searched further down.
		for (Component child : ((Container)component).getComponents()) {
			if (child instanceof Container) {
				Component view = pageView(child);
				if (view != null) {
					return view;
				}
			}
		}
		// Null when there is no scroll pane below the component.
		return null;
	}
}
