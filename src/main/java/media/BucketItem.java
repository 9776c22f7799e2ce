package media;

import android.view.View;

/** One MediaStore video folder (bucket); two items are equal when they name the same bucket id. */
public class BucketItem {
	public int id;
	public String name;
	public String path;
	private boolean customView;
	/** The row's own view when customView is set; the gallery never sets one. */
	public View view;

	public BucketItem(int id, String name, String path, boolean customView) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.customView = customView;
	}

	public boolean isCustomView() {
		return customView;
	}

	public View getCustomView() {
		return view;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BucketItem && ((BucketItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
