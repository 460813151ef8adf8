package com.jalvitro.audiovideobayan;

/**
 * One list row: an icon, a title and, when the row has one, the URL of an image shown instead of
 * the icon.
 */
public class SingleItem {
	private final int icon;
	private final String title;
	private final String image;

	public SingleItem(int icon, String title) {
		// Empty rather than null, so the adapter shows the icon.
		this(icon, title, "");
	}

	public SingleItem(int icon, String title, String image) {
		this.icon = icon;
		this.title = title;
		this.image = image;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
