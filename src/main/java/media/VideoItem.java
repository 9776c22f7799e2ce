package media;

import android.view.View;

/** One video file shown in the gallery grid. */
public class VideoItem {
	public String path;
	private boolean customView;
	/** The cell's own view when customView is set; the gallery never sets one. */
	public View view;

	public VideoItem(String path, boolean customView) {
		this.path = path;
		this.customView = customView;
	}

	public boolean isCustomView() {
		return customView;
	}

	public View getCustomView() {
		return view;
	}
}
