package com.garrevex.image.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Jpeg;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.BmpImage;
import com.lowagie.text.pdf.codec.GifImage;
import com.lowagie.text.pdf.codec.PngImage;
import com.lowagie.text.pdf.codec.TiffImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Writes images as PDF documents.
 */
public class PDFUtil {

	/**
	 * Reads the image of the given type from the stream and returns the bytes of a PDF with the
	 * image on a page of its size; a TIFF gives a page for each of its pages, a GIF its first
	 * frame. The stream is read to its end and not closed.
	 */
	public static byte[] convertImageToPDF(InputStream imageStream, ImageType type) throws DocumentException, IOException {
		// The whole image is held in memory; each decoder below reads from this one array.
		byte[] data = imageStream.readAllBytes();
		ArrayList<Image> images = new ArrayList<Image>();
		switch (type) {
		case TIFF:
			// One reader serves the reads of every page.
			RandomAccessFileOrArray tiff = new RandomAccessFileOrArray(data);
			int pages = TiffImage.getNumberOfPages(tiff);
			// TIFF pages are counted from 1
			for (int page = 1; page <= pages; page++) {
				images.add(TiffImage.getTiffImage(tiff, page));
			}
			break;
		case PNG:
			images.add(PngImage.getImage(data));
			break;
		case GIF:
			// GIF frames are counted from 1; only the first frame becomes a page.
			images.add(new GifImage(data).getImage(1));
			break;
		case BMP:
			images.add(BmpImage.getImage(data));
			break;
		// Every other type, JPEG included, is read as JPEG.
		default:
			images.add(new Jpeg(data));
		}

		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document document = new Document();
		// The writer has to be attached before the document opens, or nothing is written to pdf.
		PdfWriter.getInstance(document, pdf);
		for (Image image : images) {
			// one point for each pixel, so the page is the size of its image
			document.setPageSize(new Rectangle(image.getWidth(), image.getHeight()));
			// The first image opens the document and each later one starts a new page, so no empty
			// page comes first.
			if (document.isOpen()) {
				document.newPage();
			} else {
				document.open();
			}
			// The lower-left corner, so the image fills its page with no margin.
			image.setAbsolutePosition(0, 0);
			document.add(image);
		}
		// Closing writes out the rest of the PDF; the bytes taken before closing would not make a
		// whole file.
		document.close();
		return pdf.toByteArray();
	}
}
