/*
 * Builds images in memory with ImageIO and opens each through ZPDFViewer.openDocument under a file
 * name whose extension marks it as an image. It then counts the pages the viewer reports. The last
 * test checks FileUtil's extension rules directly.
 */
package com.garrevex.cms.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrevex.core.util.FileUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;

/**
 * Images that ZPDFViewer opens as PDF.
 */
public class ImageToPDFTest {

	@Test
	public void opensPngAsOnePage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(drawing(Color.RED), "png", png);
		// A PNG gives a single page, and the name's extension here is in upper case.
		assertEquals(1, pagesOpened(png.toByteArray(), "scan.PNG"));
	}

	@Test
	public void opensTiffWithAPageForEachOfItsPages() throws Exception {
		ByteArrayOutputStream tiff = new ByteArrayOutputStream();
		// next() throws if no ImageIO writer handles TIFF.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageOutputStream stream = ImageIO.createImageOutputStream(tiff);
		writer.setOutput(stream);
		// Writing a sequence puts each drawing on its own TIFF page, two in all.
		writer.prepareWriteSequence(null);
		writer.writeToSequence(new IIOImage(drawing(Color.RED), null, null), null);
		writer.writeToSequence(new IIOImage(drawing(Color.BLUE), null, null), null);
		writer.endWriteSequence();
		// Closing the stream flushes what it still holds into the byte array before the bytes are
		// read.
		stream.close();
		assertEquals(2, pagesOpened(tiff.toByteArray(), "fax.tif"));
	}

	@Test
	public void tellsExtensionsAndImages() {
		// Only the part after the last dot counts.
		assertEquals("pdf", FileUtil.getFileExtension("report.2020.pdf"));
		assertEquals("", FileUtil.getFileExtension("README"));
		assertTrue(FileUtil.isExtensionIndicatingImage("jpeg"));
		assertTrue(FileUtil.isExtensionIndicatingImage("tif"));
		assertFalse(FileUtil.isExtensionIndicatingImage("pdf"));
		assertFalse(FileUtil.isExtensionIndicatingImage(""));
	}

	private static BufferedImage drawing(Color color) {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(20, 20, 160, 60);
		g.dispose();
		return image;
	}

	/**
	 * The document is closed after its count is read, so each call leaves no document open.
	 */
	private static int pagesOpened(byte[] image, String name) throws Exception {
		ZPDFViewer viewer = new ZPDFViewer();
		viewer.openDocument(new ByteArrayInputStream(image), name);
		int pages = viewer.getPageCount();
		viewer.closeDocument();
		return pages;
	}
}
