package com.garrevex.cms.viewer;

import com.garrevex.cms.ui2.viewer.DefaultAbstractViewer;
import com.garrevex.cms.ui2.viewer.Viewer;
import com.garrevex.cms.ui2.viewer.ViewerConstructor;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.core.util.FileUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;

/**
 * Does the part of the CMS that loads this plug-in, and no more: it picks the viewer for a file
 * by its extension, has the viewer display the file's bytes in a window, and prints each toolbar
 * area that the viewer asks to be re-read.
 */
public class PDFViewerExample {

	public static void main(String[] args) throws IOException, NotSupportedException {
		if (args.length != 1) {
			System.out.println("usage: PDFViewerExample <file>");
			return;
		}
		File file = new File(args[0]);
		ViewerConstructor constructor = new PDFViewerConstructor();
		// The extension is compared as written, without its dot and without a change of case; a
		// name with no dot gives an empty extension.
		if (!constructor.isExtensionSupported(FileUtil.getFileExtension(file.getName()))) {
			System.out.println("No viewer for " + file.getName());
			return;
		}
		Viewer viewer = constructor.constructNewViewer();
		// the CMS's shared toolbar re-reads the area that the viewer refreshes
		((DefaultAbstractViewer)viewer).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				System.out.println("toolbar refresh: " + evt.getNewValue());
			}
		});
		// The whole file is read into memory before the viewer sees it.
		Component content = viewer.displayContent(Files.readAllBytes(file.toPath()), file.getName());

		JFrame frame = new JFrame(file.getName());
		// The window outlives main, which returns right after showing it; closing the window ends
		// the program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(content);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
