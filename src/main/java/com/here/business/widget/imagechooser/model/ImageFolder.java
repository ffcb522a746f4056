/*
 * Holds one album: a name and a mutable, ordered list of picture paths that callers fill through
 * getImagePaths, with equality and hashing based only on the name.
 */
package com.here.business.widget.imagechooser.model;

import java.util.ArrayList;

/**
 * An album: a name (the folder's, or "全部图片" for all pictures) and the paths of its pictures.
 * Two albums of the same name are equal.
 */
public class ImageFolder {
	private String name;
	private final ArrayList<String> imagePaths = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getImagePaths() {
		return imagePaths;
	}

	/** The album's cover: its first picture, null when it has none. */
	public String getFirstImagePath() {
		return imagePaths.isEmpty() ? null : imagePaths.get(0);
	}

	@Override
	public boolean equals(Object o) {
		// A null name is never equal to anything, not even the same object; hashCode gives such
		// albums 0, which stays consistent with this.
		return o instanceof ImageFolder && name != null && name.equals(((ImageFolder) o).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
