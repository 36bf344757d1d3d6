package com.garrevex.image.util;

/**
 * The image types that can be converted to PDF, with their lower-case file extensions.
 */
public enum ImageType {
	/**
	 * Extensions are lower case and getTypeForExtension matches them exactly, so "JPG" finds no
	 * type.
	 */
	JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), TIFF("tif", "tiff");

	private final String[] extensions;

	private ImageType(String... extensions) {
		this.extensions = extensions;
	}

	/** The type for a lower-case extension, or null for one that is no image's. */
	public static ImageType getTypeForExtension(String extension) {
		for (ImageType type : values()) {
			for (String typeExtension : type.extensions) {
				if (typeExtension.equals(extension)) {
					return type;
				}
			}
		}
		// Also null for an empty or null extension.
		return null;
	}
}
