/*
 * Wraps an ICEpdf SwingController and its document view controller so the host viewer framework
 * can show PDF bytes and drive zoom, fit, rotation, paging and printing from its own toolbar. Each
 * displayContent call opens the bytes in the single controller, fires a page-change event by hand,
 * makes sure the page listener is installed, and returns a freshly built viewer panel. Toolbar
 * actions change the document view controller and then call fireMenuRefresh for the toolbar areas
 * they affect, so those areas can re-query the availability and selection methods. ICEpdf's own
 * toolbar is suppressed and its facing-page buttons are shrunk to zero, leaving the host toolbar
 * as the control surface.
 */
package com.garrevex.cms.viewer;

import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.viewer.DefaultAbstractViewer;
import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.ToolbarSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerCustomZoomSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitToggleButtonSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerPrinterSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerRotateSupport;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerToolbarArea;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerZoomSupport;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentView;
import org.icepdf.ri.common.views.DocumentViewController;
import org.icepdf.ri.common.views.DocumentViewControllerImpl;

public class PDFViewerImplementation extends DefaultAbstractViewer implements Viewer, ToolbarSupport, ViewerCustomZoomSupport, ViewerFitToggleButtonSupport, ViewerNavigationSupport, ViewerPrinterSupport, ViewerRotateSupport, ViewerZoomSupport {
	/**
	 * Builds the viewer panel around controller; created in the constructor as an anonymous
	 * subclass that leaves out ICEpdf's own toolbar.
	 */
	private SwingViewBuilder factory;
	/**
	 * One controller per instance; every opened document replaces the previous one in it, and page
	 * count and zoom are read back from it.
	 */
	private SwingController controller = new SwingController();
	/**
	 * Must follow the controller field because field initialisers run in order; the cast requires
	 * the controller's view controller to be this implementation class.
	 */
	private DocumentViewControllerImpl docController = (DocumentViewControllerImpl)controller.getDocumentViewController();
	/**
	 * Guards installListeners so the property listener is registered once per instance rather than
	 * once per displayed document.
	 */
	private boolean listenersInstalled = false;
	
	public PDFViewerImplementation() {
		// Sets ICEpdf's stock annotation callback on the view controller before any document is
		// opened.
		docController.setAnnotationCallback(new MyAnnotationCallback(docController));
		factory = new SwingViewBuilder(controller){
			// Returning null means the panel is built without ICEpdf's complete toolbar.
			public JToolBar buildCompleteToolBar(boolean embeddableComponent){
				return null;
			}
			// facing page view buttons are hidden by giving them no size
			@Override
			public JToggleButton buildPageViewFacingPageConToggleButton(){
				JToggleButton button = super.buildPageViewFacingPageConToggleButton();
				// Preferred, minimum and maximum sizes are all zeroed because a layout manager may
				// consult any of them, and a non-zero one could still give the button space.
				button.setPreferredSize(new Dimension(0, 0));
				button.setMinimumSize(new Dimension(0, 0));
				button.setMaximumSize(new Dimension(0, 0));
				return button;
			}
			@Override
			public JToggleButton buildPageViewFacingPageNonConToggleButton(){
				// Same zero-size treatment for the non-continuous facing-page variant.
				JToggleButton button = super.buildPageViewFacingPageNonConToggleButton();
				button.setPreferredSize(new Dimension(0, 0));
				button.setMinimumSize(new Dimension(0, 0));
				button.setMaximumSize(new Dimension(0, 0));
				return button;
			}
		};
	}

	@Override
	public Component displayContent(byte[] bytesToDisplay, CmsMutableTreeNode node) throws NotSupportedException {
		// Delegates using the tree node's actual name as the document name handed to ICEpdf.
		return displayContent(bytesToDisplay, node.getActualName());
	}

	@Override
	public Component displayContent(byte[] bytesToDisplay, rep_nodeObject node) throws NotSupportedException {
		// Delegates using the repository node's name as the document name.
		return displayContent(bytesToDisplay, node.getName());
	}
	
	@Override
	public Component displayContent(byte[] bytesToDisplay, String fileName) throws NotSupportedException {
		// Opens the whole array, offset 0 through its length, so bytesToDisplay must not be null.
		controller.openDocument(bytesToDisplay, 0, bytesToDisplay.length, fileName, null);
		// A hand-fired change from 0 to 1 makes page listeners refresh for the newly opened
		// document.
		docController.firePropertyChange("documentCurrentPage", 0, 1);
		// The listener is added on the first call only; it stays for later documents.
		installListeners();
		
		// A new panel is built on each call, so callers get a fresh Component while the controller
		// underneath is shared.
		return factory.buildViewerPanel();
	}

	@Override
	public Component displayContent(byte[] bytesToDisplay) throws NotSupportedException {
		// Same flow as the named overload, but with a fixed file name.
		controller.openDocument(bytesToDisplay, 0, bytesToDisplay.length, "ukjent.pdf", null);
		docController.firePropertyChange("documentCurrentPage", 0, 1);
		installListeners();
		
		return factory.buildViewerPanel();
	}
	

	@Override
	public boolean isExtensionSupported(String extension) {
		// Accepts every extension.
		return true;
	}

	@Override
	public void zoomIn() {
		System.out.println("zoomIn");
		// Steps the zoom through the view controller, then refreshes both ZOOM and FIT so the
		// toolbar re-reads the zoom level and the fit selection.
		docController.setZoomIn();
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public void zoomOut() {
		System.out.println("zoomOut");
		docController.setZoomOut();
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public void rotateLeft() {
		System.out.println("rotateLeft");
		// Rotation refreshes only the FIT area; the zoom area is not re-read.
		docController.setRotateLeft();
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public void rotateRight() {
		System.out.println("rotateRight");
		docController.setRotateRight();
		fireMenuRefresh(ViewerToolbarArea.FIT);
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
	public void setZoom(int level) {
		System.out.println("level: "+level);
		// Converts a percentage to ICEpdf's scale factor: 150 becomes 1.5f.
		docController.setZoom(level/100.0f);
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public int[] getAvailableZoomLevels() {
		// Preset levels in the same percent units that setZoom takes and getCurrentZoom returns.
		return new int[] { 25,50,66,100, 150,200,400 };
	}

	@Override
	public boolean isSettingCustomZoomLevelSupported() {
		return true;
	}

	@Override
	public boolean isSettingZoomSupported() {
		return true;
	}

	@Override
	public int getCurrentZoom() {
		// Converts the scale back to percent, truncating: a scale of 0.666f gives 66.
		return (int)(controller.getUserZoom()*100.0f);
	}

	@Override
	public boolean isZoomInAvailable() {
		return true;
	}

	@Override
	public boolean isZoomOutAvailable() {
		return true;
	}

	@Override
	public boolean isFitWidthSelected() {
		// Compares the fit mode exactly, so after fitOff (actual size) both fit queries return
		// false.
		return docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_WIDTH;
	}

	@Override
	public boolean isFitHeightSelected() {
		return docController.getFitMode() == DocumentViewController.PAGE_FIT_WINDOW_HEIGHT;
	}

	@Override
	public void fitWidth() {
		System.out.println("fitWidth");
		docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_WIDTH);
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public void fitHeight() {
		System.out.println("fitHeight");
		docController.setFitMode(DocumentViewController.PAGE_FIT_WINDOW_HEIGHT);
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public void fitOff() {
		System.out.println("fitOff");
		docController.setFitMode(DocumentViewController.PAGE_FIT_ACTUAL_SIZE);
		fireMenuRefresh(ViewerToolbarArea.ZOOM);
		fireMenuRefresh(ViewerToolbarArea.FIT);
	}

	@Override
	public boolean isFitWidthAvailable() {
		return true;
	}

	@Override
	public boolean isFitHeightAvailable() {
		return true;
	}

	@Override
	public boolean isFitOffAvailable() {
		return true;
	}

	@Override
	public void gotoFirst() {
		System.out.println("gotoFirst");
		// Page indices here are zero-based: index 0 is the first page.
		docController.setCurrentPageIndex(0);
		fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
	}

	@Override
	public void gotoPrevious() {
		System.out.println("gotoPrevious");
		DocumentView documentView = docController.getDocumentView();
		// Steps back by the view's own previous-page increment, negated because goToDeltaPage
		// takes a signed offset.
		controller.goToDeltaPage(-documentView.getPreviousPageIncrement());
		fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
	}

	@Override
	public void gotoNext() {
		System.out.println("gotoNext");
		DocumentView documentView = docController.getDocumentView();
		// Steps forward by the increment the current document view reports.
		controller.goToDeltaPage(documentView.getNextPageIncrement());
		fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
	}

	@Override
	public void gotoLast() {
		System.out.println("gotoLast");
		docController.setCurrentPageIndex(getPageCount());
		fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
	}

	@Override
	public void gotoPage(int page) {
		System.out.println("gotoPage "+page);
		// The page is passed straight through as a zero-based index.
		docController.setCurrentPageIndex(page);
		fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
	}

	@Override
	public int getCurrentPage() {
		// Zero-based, like the index passed to gotoPage.
		return docController.getCurrentPageIndex();
	}

	@Override
	public boolean isGotoPageSupported() {
		return true;
	}

	@Override
	public boolean isPageNumbersInfoSupported() {
		return true;
	}

	@Override
	public boolean isGotoFirstAvailable() {
		// First is available exactly when previous is, i.e. when the current index is above 0.
		return isGotoPreviousAvailable();
	}

	@Override
	public boolean isGotoPreviousAvailable() {
		return docController.getCurrentPageIndex() > 0;
	}

	@Override
	public boolean isGotoNextAvailable() {
		// With 5 pages, index 3 gives 4 < 5 (true) and index 4 gives 5 < 5 (false); without a page
		// tree the count is 0, so this is false.
		return docController.getCurrentPageIndex()+1 < getPageCount();
	}

	@Override
	public boolean isGotoLastAvailable() {
		return isGotoNextAvailable();
	}

	@Override
	public boolean isGotoPageAvailable() {
		return true;
	}

	@Override
	public void printDocument() {
		System.out.println("printDocument");
		// Passing true asks ICEpdf to show the print dialog.
		controller.print(true);
	}

	@Override
	public boolean isPrintable() {
		return true;
	}

	@Override
	public boolean isRotateableLeftAvailable() {
		return true;
	}

	@Override
	public boolean isRotateableRightAvailable() {
		return true;
	}
	
	/**
	 * Registers one property listener that turns page-change events into NAVIGATION refreshes and
	 * logs the name of any other property.
	 */
	private void installListeners(){
		if(listenersInstalled){
			return;
		}
		// The flag is set before the listener is added, so every later call takes the early
		// return.
		listenersInstalled = true;
		docController.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				// Matches the same property name that displayContent fires by hand.
				if(evt.getPropertyName().equals("documentCurrentPage")){
					fireMenuRefresh(ViewerToolbarArea.NAVIGATION);
				}else{
					System.out.println("unhandled pdf event:");
					System.out.println(evt.getPropertyName());
				}
			}
		});
	}
}
