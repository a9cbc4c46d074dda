/*
 * Wraps a list of cached files, handing back the same list it was given.
 */
package unnamed;

import java.util.ArrayList;

public class PhotoList {
	private ArrayList<CachedFile> photos;

	public PhotoList(ArrayList<CachedFile> photos) {
		this.photos = photos;
	}
	
	public ArrayList<CachedFile> getPhotos() {
		return this.photos;
	}
}
