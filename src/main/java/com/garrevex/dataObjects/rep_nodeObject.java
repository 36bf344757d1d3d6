package com.garrevex.dataObjects;

/**
 * The data object of a node in the document repository; here only its name.
 */
public class rep_nodeObject {
	private String name;

	public rep_nodeObject(String name) {
		// The name is kept exactly as given, null included.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
