package com.garrevex.core.util;

import com.garrevex.image.util.ImageType;

/**
 * Rules for file names.
 */
public class FileUtil {

	/** The part of the name after its last dot; an empty string for a name with no dot. */
	public static String getFileExtension(String name) {
		// The last dot counts: "report.2020.pdf" gives "pdf", and "archive." gives an empty
		// string.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "";
		}
		return name.substring(dot + 1);
	}

	/** True for the lower-case extension of an image that PDFUtil converts to PDF. */
	public static boolean isExtensionIndicatingImage(String extension) {
		return ImageType.getTypeForExtension(extension) != null;
	}
}
