package dortanor.photosuit.stickers;

/**
 * An item of the sticker list: where its image is, and whether it can be used.
 */
public class Single_HsItem {

	public String path;
	public boolean isAvailable;

	public Single_HsItem(String path, boolean isAvailable) {
		this.path = path;
		this.isAvailable = isAvailable;
	}
}
