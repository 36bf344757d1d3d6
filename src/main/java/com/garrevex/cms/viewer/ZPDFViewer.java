/*
 * Embeds an ICEpdf view in a panel that opens PDF or image streams, converting images to PDF
 * first, and exposes paging, scrolling, zoom, fit and rotation to the document viewer toolbar and
 * global keyboard shortcuts. openDocument reads the stream into pdfSource, opens it in the
 * controller, adds two property listeners on the first open, and forwards page and zoom changes to
 * registered toolbar listeners through the fire methods. A thread started in the constructor polls
 * every 30 seconds and, once the panel has stayed hidden for about five minutes, closes the
 * document on the Swing event thread. closeDocument sets the volatile closed flag that ends that
 * thread. Toolbar listeners live in a list locked on itself and are copied before each
 * notification.
 */
package com.garrevex.cms.viewer;

import com.lowagie.text.DocumentException;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.documentviewer.DocumentViewer;
import com.garrevex.gui.documentviewer.keyboard.GarrevexArchiveKeyListener;
import com.garrevex.gui.documentviewer.keyboard.GarrevexArchiveKeyboardShortcutFunctions;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarListener;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.image.util.ImageType;
import com.garrevex.image.util.PDFUtil;

import java.awt.Adjustable;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentView;
import org.icepdf.ri.common.views.DocumentViewController;
import org.icepdf.ri.common.views.DocumentViewControllerImpl;

public class ZPDFViewer extends ZPanel implements DocumentViewer, Runnable, DocumentViewerToolbarSupport, GarrevexArchiveKeyboardShortcutFunctions{
	/**
	 * Anonymous builder with ICEpdf's toolbar suppressed; used here to build the page-number field
	 * and the zoom combo.
	 */
	private SwingViewBuilder factory;
	private SwingController controller;
	/**
	 * The constructor casts this controller's view container to JScrollPane for both the scroll
	 * policy and the viewer field.
	 */
	private DocumentViewControllerImpl docController;
	
	/**
	 * Created by createPageCounterField and placed beside the page field; it starts empty.
	 */
	private JLabel label;
    /**
     * The view controller's scroll pane: the panel's only child and the component the idle thread
     * checks for visibility.
     */
    private JScrollPane viewer;
    
    /**
     * Bytes most recently opened: either the raw stream or the PDF converted from an image.
     */
    byte[] pdfSource;
    
    String name;
    
    /**
     * Volatile because closeDocument runs on a different thread from the polling loop in run,
     * which must see the change to stop.
     */
    volatile boolean closed = false;
    /**
     * Seconds counted in 30-second steps while the viewer is hidden, and reset to 0 whenever it
     * shows again.
     */
    int minimumSecondsHidden = 0;
    /**
     * Makes openDocument add its property listeners only on the first open that reaches that
     * point.
     */
    boolean listenersAdded = false;
	
    /**
     * The listener given to the global key dispatcher in the constructor, built with this viewer
     * as its target.
     */
    private KeyListener weakListener;
	
	/**
	 * Locked on the list itself in add, remove and every fire method.
	 */
	private final ArrayList<DocumentViewerToolbarListener> toolbarListeners = new ArrayList<DocumentViewerToolbarListener>();
	
	
	public ZPDFViewer(){
		controller = new SwingController();
		docController = (DocumentViewControllerImpl)controller.getDocumentViewController();
		((JScrollPane)docController.getViewContainer()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		factory = new SwingViewBuilder(controller){
			public JToolBar buildCompleteToolBar(boolean embeddableComponent){
				return null;
			}
		};
		
		// This is the same scroll pane whose vertical bar was set to always show above.
		viewer = (JScrollPane)docController.getViewContainer();
		
		// closes the document once the viewer has been hidden long enough
		new Thread(this).start();
		
		
		SystemProperties.getKeyDispatcher().addGlobalKeyListener(weakListener = new GarrevexArchiveKeyListener(this));
		
		// The pane is added after the thread starts, but run sleeps 30 seconds before its first
		// check, so the check never precedes this add.
		add(viewer);
	}

	@Override
	public void openDocument(InputStream imageStream, String name) throws IOException {
		this.name = name;
		// The extension comes from the lower-cased name, so SCAN.JPG and scan.jpg are treated
		// alike.
		String nameLowerCase = name.toLowerCase();
		String extension = FileUtil.getFileExtension(nameLowerCase);
		if (FileUtil.isExtensionIndicatingImage(extension)) {
			// images need to be converted to PDF
			try {
				pdfSource = PDFUtil.convertImageToPDF(imageStream, ImageType.getTypeForExtension(extension));
			} catch (DocumentException ex) {
				// the image could not be read; the document shown before stays
				throw new IOException(ex);
			}
		} else {
			// its already a PDF or something that can be displayed
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int currentByte = -1;
			// Copies the stream one byte at a time until read returns -1; the stream is not closed
			// here.
			while ((currentByte = imageStream.read()) != -1) {
				baos.write(currentByte);
			}
			pdfSource = baos.toByteArray();
		}

		try {
			// ".pdf" is appended to the name given to ICEpdf in every case, so report.pdf becomes
			// report.pdf.pdf.
			controller.openDocument(pdfSource, 0, pdfSource.length, name+".pdf", null);

			// the listeners stay for the documents opened later
			if (!listenersAdded) {
				listenersAdded = true;
				// Forwards page changes to toolbar listeners as pageIndexChanged with the current
				// zero-based index.
				docController.addPropertyChangeListener(new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if ("documentCurrentPage".equals(evt.getPropertyName())) {
							firePageChangeEvent();
						}
					}
				});
			
				// On zoom-in or zoom-out tool events, reports the new scale together with whether
				// width or height fit is active.
				docController.addPropertyChangeListener(new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						if ("documentToolZoomIn".equals(evt.getPropertyName()) || "documentToolZoomOut".equals(evt.getPropertyName())) {
							fireUpdateZoomEvent(docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_WIDTH, docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_HEIGHT);
						}
					}
				});
			}
			
			// A hand-fired page change sends the new document's page index to toolbar listeners
			// through the listener above.
			docController.firePropertyChange("documentCurrentPage", 0, 1);
			// After a 300 ms pause on a separate thread, either forces a scale of 1.0 when the
			// controller reports 0, or announces the current zoom and fit state.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException ex) {
					}
					
					double scale = getZoomPercent();
					if (scale == 0.0) {
						setZoomPercent(1.0);
					} else {
						fireUpdateZoomEvent(docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_WIDTH, docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_HEIGHT);
					}
				}
			}).start();
			updateUI();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void closeDocument() {
		docController.closeDocument();
		// Closes the view controller's document first, then the controller's own.
		controller.closeDocument();
		
		// Ends the polling thread at its next wake-up, within 30 seconds.
		closed = true;
	}

	@Override
	public void openDocument(InputStream imageStream, rep_nodeObject repNode) throws IOException {
		openDocument(imageStream, repNode.getName());
	}

	@Override
	public void openDocument(InputStream imageStream) throws IOException {
		// Uses a fixed document name.
		openDocument(imageStream, "Garrevex.PDF");
	}

	@Override
	public void splitThePages() {}

	@Override
	public void firstPage() {
		// showPage indices are zero-based here: 0 is the first page.
		controller.showPage(0);
	}

	@Override
	public void showPage(int page) {
		controller.showPage(page);
	}

	@Override
	public void pageDown() {
		Adjustable adjustable = docController.getVerticalScrollBar();
		int currentScroll = adjustable.getValue();
		int scrollIncrement = adjustable.getVisibleAmount();
		if (!pageDownChangePage()) {
			// When no page change happened, scrolls down one visible screen: value 200 with
			// visible amount 300 becomes 500.
			adjustable.setValue(scrollIncrement + currentScroll);
		}
	}

	@Override
	public boolean pageDownChangePage() {
		Adjustable adjustable = docController.getVerticalScrollBar();
		int currentScroll = adjustable.getValue();
		int scrollIncrement = adjustable.getVisibleAmount();
		int max = adjustable.getMaximum();
		// The scroll bar is at its end when value plus visible amount reaches the maximum, e.g.
		// 700 + 300 >= 1000; the last page has no next page to move to.
		if ((currentScroll + scrollIncrement) >= max && controller.getCurrentPageNumber() + 1 < getPageCount()) {
			//next page
			nextPage();
			// The next page starts scrolled to the top.
			adjustable.setValue(0);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void pageUp() {
		Adjustable adjustable = docController.getVerticalScrollBar();
		int currentScroll = adjustable.getValue();
		int scrollIncrement = adjustable.getVisibleAmount();
		if (!pageUpChangePage()) {
			// Clamped at 0: value 100 with visible amount 300 gives -200, which becomes 0.
			int newScrollValue = currentScroll - scrollIncrement;
			if (newScrollValue < 0) {
				newScrollValue = 0;
			}
			adjustable.setValue(newScrollValue);
		}
	}

	@Override
	public boolean pageUpChangePage() {
		Adjustable adjustable = docController.getVerticalScrollBar();
		int currentScroll = adjustable.getValue();
		// At the top of the scroll range the previous page is shown instead of scrolling, unless
		// the current page is the first.
		if (currentScroll <= 0) {
			//previous page
			if (controller.getCurrentPageNumber() > 0) {
				previousPage();
				// Jumps to the bottom of the previous page, so scrolling continues upward from
				// there.
				adjustable.setValue(adjustable.getMaximum());
				return true;
			}
		}
		return false;
	}

	@Override
	public void previousPage() {
		DocumentView documentView = docController.getDocumentView();
		// Negated because goToDeltaPage takes a signed offset.
		controller.goToDeltaPage(-documentView.getPreviousPageIncrement());
	}

	@Override
	public void nextPage() {
		DocumentView documentView = docController.getDocumentView();
		controller.goToDeltaPage(documentView.getNextPageIncrement());
	}

	@Override
	public void lastPage() {
		// Zero-based: with 12 pages this shows index 11.
		controller.showPage(getPageCount()-1);
	}

	@Override
	public void actualSize() {
		docController.setFitMode(DocumentViewController.PAGE_FIT_ACTUAL_SIZE);
	}

	@Override
	public void fitPageHeight() {
		docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_HEIGHT);
		// The fit actions report the new fit state directly, while zoomIn and zoomOut are reported
		// through the property listener.
		fireUpdateZoomEvent(false, true);
	}

	@Override
	public void fitPageWidth() {
		docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_WIDTH);
		fireUpdateZoomEvent(true, false);
	}

	@Override
	public void zoomIn() {
		docController.setZoomIn();
	}

	@Override
	public void zoomOut() {
		docController.setZoomOut();
	}

	@Override
	public void rotateLeft() {
		docController.setRotateLeft();
	}

	@Override
	public void rotateRight() {
		docController.setRotateRight();
	}

	@Override
	public int getPageIndex() {
		return docController.getCurrentPageIndex();
	}

	@Override
	public int getPageCount() {
		if (controller != null) {
			if (controller.getPageTree() != null) {
				return controller.getPageTree().getNumberOfPages();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	@Override
	public JComponent createPageCounterField() {
		// Builds ICEpdf's current-page text field preset to "1", with the label beside it, in a
		// fixed-size panel.
		ZPanel panel = new ZPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        
        JTextField field = factory.buildCurrentPageNumberTextField();
        field.setText("1");
        panel.add(field);
        
        label = new JLabel("");
        panel.add(label);
        
        setSize(panel);
        return panel;
	}
	
	private void setSize(JComponent panel) {
		// Applies 75 by 24 pixels as the maximum and preferred size.
		Dimension dim = new Dimension(75, 24);
        panel.setMaximumSize(dim);
        panel.setPreferredSize(dim);
        panel.setMaximumSize(dim);
	}
	
	@Override
	public JComponent createZoomLevelCombo() {
		// ICEpdf's zoom combo bound to the same controller, sized like the page field.
		JComboBox field = factory.buildZoomCombBox();
		setSize(field);
		return field;
	}
	
	@Override
	public ZPDFViewer getZPDFViewer(){
		return this;
	}

	@Override
	public void run() {
		// Loops until closed; an interrupt only cuts one sleep short, and the loop carries on.
		while(true){
			try {
				Thread.sleep(30000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			
			if(closed){
				return;
			}
			
			// Hidden means neither the scroll pane nor any of its ancestors is showing.
			if(!isAnyParentShowing(viewer)){
				minimumSecondsHidden += 30;
				// Ten hidden polls in a row reach 300 seconds; any poll that finds the viewer
				// showing resets the count.
				if(minimumSecondsHidden >= 300){ // 5 minutter
					// Swing's parts are closed on the event thread
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							closeDocument();
						}
					});
					// The thread ends after scheduling the close; closeDocument then sets closed.
					return;
				}
			}else{
				minimumSecondsHidden = 0;
			}
		}
	}
	
	/**
	 * Walks up through getParent until it finds a showing container, and returns false once a
	 * container has no parent.
	 */
	private boolean isAnyParentShowing(Container c){
		if(c.isShowing()){
			return true;
		}
		Container parent = c.getParent();
		if(parent != null){
			return isAnyParentShowing(parent);
		}
		return false;
	}

	@Override
	public void setZoomPercent(double zoom) {
		// Takes a scale factor: 1.0 shows pages at 100%.
		docController.setZoom((float)zoom);
	}

	@Override
	public void setPageIndex(int page) {
		// Zero-based, like showPage.
		controller.showPage(page);
	}

	@Override
	public boolean isSplitThePagesSupported() {
		return false;
	}

	@Override
	public boolean isActualSizeSupported() {
		return true;
	}

	@Override
	public boolean isFitPageWidthSupported() {
		return true;
	}

	@Override
	public boolean isFitPageHeightSupported() {
		return true;
	}

	@Override
	public boolean isZoomInSupported() {
		return true;
	}

	@Override
	public boolean isZoomOutSupported() {
		return true;
	}

	@Override
	public boolean isSetZoomPercentSupported() {
		return true;
	}

	@Override
	public boolean isRotateLeftSupported() {
		return true;
	}

	@Override
	public boolean isRotateRightSupported() {
		return true;
	}

	@Override
	public boolean isSetPageIndexSupported() {
		return true;
	}

	@Override
	public boolean isNextPageSupported() {
		return true;
	}

	@Override
	public boolean isPreviousPageSupported() {
		return true;
	}

	@Override
	public boolean isFirstPageSupported() {
		return true;
	}

	@Override
	public boolean isLastPageSupported() {
		return true;
	}

	@Override
	public boolean isGetPageIndexSupported() {
		return true;
	}

	@Override
	public boolean isGetPageCountSupported() {
		return true;
	}
	
	@Override
	public boolean listenForEvents() {
		// Events are wanted only while this panel is on screen.
		return isShowing();
	}
	
	@Override
	public boolean addDocumentViewerToolbarListener(DocumentViewerToolbarListener listener) {
		// Duplicates are allowed; ArrayList.add always returns true.
		synchronized (toolbarListeners) {
			return toolbarListeners.add(listener);
		}
	}

	@Override
	public boolean removeDocumentViewerToolbarListener(DocumentViewerToolbarListener listener) {
		synchronized (toolbarListeners) {
			// Removes only the first matching entry, and returns false if the listener is absent.
			return toolbarListeners.remove(listener);
		}
	}
	
	@Override
	public double getZoomPercent() {
		// Scale factor, such as 1.5 for 150%; openDocument replaces a reported 0.0 with 1.0.
		return controller.getUserZoom();
	}
	
	private void firePageChangeEvent() {
		DocumentViewerToolbarListener[] toArray;
		synchronized (toolbarListeners) {
			// The list is copied under the lock and the listeners are called outside it, so a
			// listener may add or remove listeners during notification.
			toArray = toolbarListeners.toArray(new DocumentViewerToolbarListener[toolbarListeners.size()]);
		}
		for (DocumentViewerToolbarListener t : toArray) {
			if (t != null) {
				t.pageIndexChanged(getPageIndex());
			}
		}
	}
	
	/**
	 * Asks each listener to refresh the whole toolbar, using the same copy-then-notify pattern.
	 */
	private void fireUpdateToolbarEvent() {
		DocumentViewerToolbarListener[] toArray;
		synchronized (toolbarListeners) {
			toArray = toolbarListeners.toArray(new DocumentViewerToolbarListener[toolbarListeners.size()]);
		}
		for (DocumentViewerToolbarListener t : toArray) {
			if (t != null) {
				t.updateToolbar();
			}
		}
	}
	
	private void fireUpdateZoomEvent(boolean fitWidth, boolean fitHeight) {
		DocumentViewerToolbarListener[] toArray;
		synchronized (toolbarListeners) {
			toArray = toolbarListeners.toArray(new DocumentViewerToolbarListener[toolbarListeners.size()]);
		}
		
		// The scale is read once, so every listener receives the same value.
		double scale = getZoomPercent();
		
		for (DocumentViewerToolbarListener t : toArray) {
			if (t != null) {
				t.zoomChanged(scale, fitWidth, fitHeight);
			}
		}
	}

}
