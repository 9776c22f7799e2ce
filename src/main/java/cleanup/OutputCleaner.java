package cleanup;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Removes an unfinished output and tells the media scanner. */
public class OutputCleaner {

	public static void clean(String path, Context ctx) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
	}
}
