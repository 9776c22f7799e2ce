package imagerequest;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import imageloader.ImageLoaderInitializer;
import imagetarget.GlideTagKeys;

/**
 * One thumbnail request: shows the placeholder at once, makes the video thumbnail on a background
 * thread and shows it (or the error image when none can be made) if the view still wants this path.
 */
public class ImageRequestBuilder {
	private final String path;
	private int placeholderId;
	private int errorId;

	ImageRequestBuilder(String path) {
		this.path = path;
	}

	public ImageRequestBuilder placeholder(int resId) {
		placeholderId = resId;
		return this;
	}

	public ImageRequestBuilder error(int resId) {
		errorId = resId;
		return this;
	}

	public void into(final ImageView view) {
		if (placeholderId != 0) {
			view.setImageResource(placeholderId);
		}
		view.setTag(GlideTagKeys.getTagId(), path);
		ImageLoaderInitializer.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				ImageLoaderInitializer.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (!path.equals(view.getTag(GlideTagKeys.getTagId()))) {
							return;
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else if (errorId != 0) {
							view.setImageResource(errorId);
						}
					}
				});
			}
		});
	}
}
