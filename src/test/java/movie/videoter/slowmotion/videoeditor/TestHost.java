package movie.videoter.slowmotion.videoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.os.Looper;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import movie.videoter.slowmotion.videoeditor.videoeditor.activity.VidSpeedActivity;

/**
 * The device's part in the tests: real clips made with Debian's ffmpeg and reported through the
 * platform's metadata retriever, free storage, and the system starting the services that the app asks for.
 */
public final class TestHost {
	private TestHost() {
	}

	/** Makes a clip under external storage and lets the "device" report its duration, size and sound. */
	public static File clip(String relativePath, int seconds, String size, int rate, boolean audio) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), relativePath);
		file.getParentFile().mkdirs();
		String video = "testsrc=duration=" + seconds + ":size=" + size + ":rate=" + rate;
		if (audio) {
			run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", video, "-f", "lavfi", "-i", "sine=duration=" + seconds,
					"-shortest", "-y", file.getPath());
		} else {
			run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", video, "-y", file.getPath());
		}
		report(file.getPath());
		return file;
	}

	/** What a device's MediaMetadataRetriever would say of a real file. */
	public static void report(String path) throws Exception {
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
				"" + Math.round(seconds(path) * 1000));
		String[] size = probe(path, "v:0", "stream=width,height").split("\n");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
		if (!probe(path, "a:0", "stream=codec_name").isEmpty()) {
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
		}
	}

	public static double seconds(String path) throws Exception {
		return Double.parseDouble(probe(path, null, "format=duration"));
	}

	public static String probe(String path, String stream, String entries) throws Exception {
		return stream == null
				? run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", path)
				: run("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries", entries, "-of", "default=nw=1:nk=1", path);
	}

	public static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(out.length() > 0 ? "\n" : "").append(line);
			}
		}
		assertTrue(String.join(" ", command) + ": " + out, process.waitFor() == 0);
		return out.toString().trim();
	}

	/** Free space on external storage, in MiB. */
	public static void storage(int freeMegabytes) {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeMegabytes * 256, freeMegabytes * 256);
	}

	/** Opens the speed screen on a clip; the device's player reports the clip's duration when prepared. */
	public static VidSpeedActivity openSpeedScreen(File clip) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidSpeedActivity.class).putExtra("VideoPath", clip.getPath());
		VidSpeedActivity screen = Robolectric.buildActivity(VidSpeedActivity.class, intent).setup().get();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()),
				new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(clip.getPath()) * 1000), 0));
		MediaPlayer player = new MediaPlayer() { // a device's player has playback parameters; Robolectric's gives none
			@Override
			public PlaybackParams getPlaybackParams() {
				return new PlaybackParams();
			}
		};
		player.setDataSource(clip.getPath());
		player.prepare();
		shadowOf((VideoView) screen.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
		return screen;
	}

	/**
	 * Each test has its own external storage, but FileProvider keeps the roots it read in a static
	 * cache for the life of the JVM (a device starts a new process).
	 */
	public static void forgetFileProviderRoots() throws Exception {
		java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Glide keeps its instance and the "tag used" mark in statics for the life of the JVM (a device
	 * starts a new process), and the next app start may only set its tag id while nothing used it.
	 */
	public static void forgetGlide() throws Exception {
		com.bumptech.glide.Glide.tearDown();
		java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
		used.setAccessible(true);
		used.setBoolean(null, false);
	}

	/**
	 * Runs the main looper and every service the app starts, until done() holds or the time is up.
	 */
	public static void pumpUntil(Callable<Boolean> done, long timeoutMillis) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
				Robolectric.buildService(type, started).create().startCommand(0, 1);
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
