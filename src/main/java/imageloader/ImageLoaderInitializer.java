package imageloader;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sets up the thumbnail loader: the background threads that make thumbnails and the handler that brings them back to the main thread. */
public class ImageLoaderInitializer {
	private static ExecutorService executor;
	private static Handler mainHandler;

	public static synchronized void init(Context context) {
		mainHandler = new Handler(context.getMainLooper());
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}
}
