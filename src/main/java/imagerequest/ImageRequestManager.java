package imagerequest;

import android.app.Activity;
import android.content.Context;

/** Entry point of the thumbnail loader: load(path) starts a request for a video file's thumbnail. */
public class ImageRequestManager {

	public static ImageRequestManager forContext(Context context) {
		return new ImageRequestManager();
	}

	public static ImageRequestManager forActivity(Activity activity) {
		return new ImageRequestManager();
	}

	public ImageRequestBuilder load(String path) {
		return new ImageRequestBuilder(path);
	}
}
